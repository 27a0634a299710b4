package com.cyveren.abiteofchina2;

import com.cyveren.social.evernote.EvernoteAuthListener;

/**
 * Authorization result. Success alone is not trusted until it has been verified.
 */
class EvernoteAuthCallback extends EvernoteAuthListener {
    final EvernoteAuthToggleListener toggleListener;

    EvernoteAuthCallback(EvernoteAuthToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onAuthFailed() {
        // The toast must run on the UI thread.
        toggleListener.activity.runOnUiThread(new EvernoteAuthFailRunnable(this));
    }

    @Override
    public void onAuthSucceeded() {
        // completeAuthentication runs on its own thread so that a blocking check does not stall the
        // UI thread.
        new Thread(new EvernoteVerifyRunnable(this)).start();
    }
}

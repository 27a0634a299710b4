/*
 * Second step of Evernote authentication: completeAuthentication decides the outcome, and only a
 * true result hands off to EvernoteAuthSuccessRunnable on the UI thread.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;

class EvernoteVerifyRunnable implements Runnable {
    final EvernoteAuthCallback callback;

    EvernoteVerifyRunnable(EvernoteAuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.toggleListener.activity.evernoteShare.completeAuthentication()) {
            callback.toggleListener.activity.runOnUiThread(new EvernoteAuthSuccessRunnable(this));
        } else {
            // A false result shows the failure toast and leaves the bind states unrefreshed.
            Toasts.showToast(callback.toggleListener.activity.activityContext, "授权失败", Toast.LENGTH_SHORT);
        }
    }
}

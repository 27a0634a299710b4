/*
 * Posted to the UI thread by EvernoteAuthCallback when Evernote authentication fails; it only
 * shows a short failure toast and leaves the bind states as they were.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;

class EvernoteAuthFailRunnable implements Runnable {
    final EvernoteAuthCallback callback;

    EvernoteAuthFailRunnable(EvernoteAuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toasts.showToast(callback.toggleListener.activity.activityContext, "授权失败", Toast.LENGTH_SHORT);
    }
}

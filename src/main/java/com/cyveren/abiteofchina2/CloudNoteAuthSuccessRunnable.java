/*
 * Runs on the UI thread once the cloud-note login succeeds: it shows a short success toast, then
 * makes the settings screen redraw its bind states.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;

class CloudNoteAuthSuccessRunnable implements Runnable {
    final CloudNoteAuthCallback callback;

    CloudNoteAuthSuccessRunnable(CloudNoteAuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toasts.showToast(callback.toggleListener.activity.activityContext, "授权成功", Toast.LENGTH_SHORT);
        callback.toggleListener.activity.refreshBindStates();
    }
}

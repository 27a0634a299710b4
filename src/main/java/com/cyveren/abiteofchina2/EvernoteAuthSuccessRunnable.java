/*
 * Final UI-thread step after EvernoteVerifyRunnable confirms authentication: it redraws the bind
 * states and then shows the success toast.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;

class EvernoteAuthSuccessRunnable implements Runnable {
    final EvernoteVerifyRunnable verifyRunnable;

    EvernoteAuthSuccessRunnable(EvernoteVerifyRunnable verifyRunnable) {
        this.verifyRunnable = verifyRunnable;
    }

    @Override
    public void run() {
        // Unlike the cloud-note flow, the refresh comes before the toast.
        verifyRunnable.callback.toggleListener.activity.refreshBindStates();
        Toasts.showToast(verifyRunnable.callback.toggleListener.activity.activityContext, "授权成功", Toast.LENGTH_SHORT);
    }
}

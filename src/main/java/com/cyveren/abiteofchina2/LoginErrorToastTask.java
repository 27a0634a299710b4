/*
 * Shows the account login error text as a short toast. Toasts.dismiss() runs first to clear
 * whatever Toasts has on screen. Exceptions are logged.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;

class LoginErrorToastTask implements Runnable {
    final LoginCyverenListener listener;
    private final String error;

    LoginErrorToastTask(LoginCyverenListener listener, String error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        try {
            Toasts.dismiss();
            Toasts.showToast(listener.activity.activityContext, error, Toast.LENGTH_SHORT);
        } catch (final Exception e) {
            AppLogger.logThrowable(e);
        }
    }
}

/*
 * Shows a short authorization-failed toast on the login screen, unless the activity is already
 * destroyed. Any exception from showing it is logged.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;

class LoginAuthFailTask implements Runnable {
    final LoginActivity activity;

    LoginAuthFailTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.isDestory()) {
                return;
            }
            Toasts.showToast(activity.activityContext, "授权失败，请稍后重试", Toast.LENGTH_SHORT);
        } catch (final Exception e) {
            AppLogger.logThrowable(e);
        }
    }
}

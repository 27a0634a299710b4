/*
 * Completes a successful login on the menu's handler: it broadcasts the USER_LOG_IN action, and
 * then, if the activity is not destroyed, shows a success toast, reloads user info and refreshes
 * the menu.
 */
package com.cyveren.recipe.widget;

import android.content.Intent;
import android.widget.Toast;

import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;

class LoginSuccessRunnable implements Runnable {
    final LoginRequestCallback callback;

    LoginSuccessRunnable(LoginRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // This is sent before the destroyed check, so receivers learn of the login even when the
        // activity is gone.
        callback.menu.activity.sendBroadcast(new Intent("com.cyveren.recipe.Intent.USER_LOG_IN"));
        if (!callback.menu.activity.isDestory()) {
            try {
                Toasts.dismiss();
                Toasts.showToast(callback.menu.activity, "登录成功", Toast.LENGTH_SHORT);

                callback.menu.activity.getUserInfo();
                callback.menu.updateView();
            } catch (Exception e) {
                // Failures in the toast, the reload or the refresh are logged and not rethrown.
                AppLogger.logThrowable(e);
            }
        }
    }
}

/*
 * Shows a loading dialog saying that authorization succeeded and login is under way, unless the
 * login activity is destroyed. Exceptions are logged.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;

class LoginAuthSuccessTask implements Runnable {
    final LoginActivity activity;

    LoginAuthSuccessTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.isDestory()) {
                return;
            }
            Toasts.showLoadingDialog(activity.activityContext, "提示", "授权成功，正在登录。", false);
        } catch (Exception e) {
            AppLogger.logThrowable(e);
        }
    }
}

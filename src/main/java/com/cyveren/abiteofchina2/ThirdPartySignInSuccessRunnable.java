/*
 * Runs on the activity's handler after a successful sign-in and broadcasts the user-logged-in
 * intent. Then, if the activity still exists, it calls Toasts.dismiss, shows a success toast and
 * finishes the activity.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;

import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;

class ThirdPartySignInSuccessRunnable implements Runnable {
    final LoginResponseHandler responseHandler;

    ThirdPartySignInSuccessRunnable(LoginResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void run() {
        // Any exception in these steps is logged here instead of propagating out of run.
        try {
            Intent intent = new Intent(
                    "com.cyveren.recipe.Intent.USER_LOG_IN");
            // The broadcast goes out even when the activity is destroyed, so listeners learn of
            // the login either way.
            responseHandler.activity.sendBroadcast(intent);
            if (!responseHandler.activity.isDestory()) {
                Toasts.dismiss();
                BindCyverenEmailActivity.showToast(responseHandler.activity, "登录成功");
                responseHandler.activity.finish();
            }
        } catch (Exception e) {
            AppLogger.logThrowable(e);
        }

    }
}

/*
 * Completes a successful login unless the activity is destroyed. It loads user info and sends the
 * USER_LOG_IN broadcast. It then clears Toasts output, shows a success toast, sets RESULT_OK with
 * an empty Intent and closes the activity.
 */
package com.cyveren.abiteofchina2;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.cyveren.appsupport.Toasts;

class LoginSuccessTask implements Runnable {
    final LoginActivity activity;

    LoginSuccessTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isDestory()) {
            activity.getUserInfo();

            try {
                activity.sendBroadcast(new Intent("com.cyveren.recipe.Intent.USER_LOG_IN"));
                Toasts.dismiss();
                Toasts.showToast(activity.activityContext, "登录成功", Toast.LENGTH_SHORT);
                Intent data = new Intent();
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            } catch (Exception e) {
            }
        }
    }
}

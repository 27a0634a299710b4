/*
 * Completes a successful email login on the activity's handler: it broadcasts the user-login
 * intent, then, if the activity still lives, dismisses the toast, shows a success toast and
 * finishes the activity.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.appsupport.Toasts;

class EmailLoginSuccessRunnable implements Runnable {
	final EmailLoginCallback callback;

	EmailLoginSuccessRunnable(EmailLoginCallback emailLoginCallback) {
		callback = emailLoginCallback;
	}

	@Override
	public void run() {
		try {
			// The broadcast goes out before the destroyed check, so receivers learn of the login
			// even when the screen is gone.
			callback.activity.sendBroadcast(new Intent("com.cyveren.recipe.Intent.USER_LOG_IN"));
			if (!callback.activity.isDestory()) {
				Toasts.dismiss();
				BindCyverenEmailActivity.showToast(callback.activity, "登录成功");
				callback.activity.finish();
			}
		} catch (final Exception e) {
			AppLogger.logThrowable(e);
		}
	}
}

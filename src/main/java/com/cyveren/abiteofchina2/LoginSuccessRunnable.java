/*
 * After the post-registration login succeeds, this sends the USER_LOG_IN broadcast intent,
 * dismisses the loading UI, toasts success and finishes the registration activity. The broadcast
 * is sent before finish is called, and any error is logged.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;

import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;

class LoginSuccessRunnable  implements Runnable{

	public void run() {
		try {
		parent.parent.parent.parent.registActivity.sendBroadcast(new Intent(
				"com.cyveren.recipe.Intent.USER_LOG_IN"));
		Toasts.dismiss();
		parent.parent.parent.parent.registActivity.showToast("登录成功");
		parent.parent.parent.parent.registActivity.finish();
		}catch(Exception e){
			AppLogger.logThrowable(e);
		}
	}

	LoginSuccessRunnable(LoginRequestCallback loginRequestCallback) {
		this.parent=loginRequestCallback;
	}

	final LoginRequestCallback parent;

}

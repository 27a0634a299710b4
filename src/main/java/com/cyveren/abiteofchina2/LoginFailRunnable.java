/*
 * Posted when the automatic login after registration fails. It dismisses the loading UI, shows the
 * error text from the login listener and closes the registration activity, which it reaches
 * through four parent links.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;

class LoginFailRunnable implements Runnable{

	public void run() {
		try {
		Toasts.dismiss();
		parent.parent.parent.parent.registActivity.showToast(error);
		parent.parent.parent.parent.registActivity.finish();
		}catch(Exception e){
			AppLogger.logThrowable(e);
		}
	}

	LoginFailRunnable(LoginRequestCallback loginRequestCallback, String error) {
		this.parent=loginRequestCallback;
		this.error=error;
	}
	

	private final String error;
	final LoginRequestCallback parent;

}

/*
 * Runs after registration succeeds. It shows a success toast, calls SocialShare.shareDefault, then
 * logs in with the email and password that RegistRequestCallback saved to UserAccount. The login
 * result arrives through LoginRequestCallback, whose runnables dismiss the loading UI and finish
 * the activity. Errors are logged.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.social.SocialShare;
import com.cyveren.user.UserAccount;
import com.cyveren.user.UserLogin;

class RegistSuccessRunnable implements Runnable {

	@Override
	public void run() {

			try {
				parent.parent.registActivity.showToast("注册成功");
				SocialShare.shareDefault(parent.parent.registActivity.activityContext);
				new UserLogin(parent.parent.registActivity.getApplicationContext(),
						 UserAccount.getInstance(
									parent.parent.registActivity.applicationContext).email, "", UserAccount
								.getInstance(parent.parent.registActivity.applicationContext).password,new LoginRequestCallback(this))
								.requestLogin();

			} catch (Exception e) {
				AppLogger.logThrowable(e);
			}
		
		
	}

	public RegistSuccessRunnable(RegistRequestCallback parent) {
		this.parent=parent;
	}

	final RegistRequestCallback parent;

}

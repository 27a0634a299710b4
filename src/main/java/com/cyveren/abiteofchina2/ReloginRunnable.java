/*
 * Posted when the server reports the stored sign as invalid. It quits the current user through
 * onQuitClick, shows a long toast saying the password was recently changed and a new login is
 * needed, and opens LoginActivity.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.widget.Toast;

import com.cyveren.appsupport.Toasts;

class ReloginRunnable implements Runnable {
	ReloginRunnable(UserSignCheckCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.onQuitClick();
		Toasts.showToastText(callback.activity.activityContext, "您近期修改过密码，请重新登录。", Toast.LENGTH_LONG);
		Intent relogin = new Intent(callback.activity.getApplicationContext(), LoginActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing LoginActivity in the
		// task instead of stacking another one.
		relogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		callback.activity.startActivity(relogin);
	}

	final UserSignCheckCallback callback;
}

/*
 * Handles a failed user info load on the activity's handler, unless the activity is destroyed: it
 * refreshes the list, then may show an error toast.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;

import java.io.IOException;

class UserInfoLoadFailedRunnable implements Runnable {
	final UserInfoLoadCallback parent;
	private final Exception error;

	UserInfoLoadFailedRunnable(final UserInfoLoadCallback parent, final Exception error) {
		this.parent = parent;
		this.error = error;
	}

	@Override
	public void run() {
		try {
			if (parent.activity.isDestory())
                return;
			parent.activity.adapter.notifyDataSetChanged();
			Toasts.dismiss();
			// An IOException only shows the IOExceptionPoint string and keeps the screen open. Any
			// other error shows a toast and finishes the activity, but only if no user has loaded
			// yet; otherwise no message is shown.
			if (error instanceof IOException) {
				Toasts.showToastRes(parent.activity.activityContext, R.string.IOExceptionPoint, Toast.LENGTH_SHORT);
			} else if (parent.activity.user == null) {
				Toasts.showToastText(parent.activity.activityContext, "获取用户信息失败", Toast.LENGTH_SHORT);
				parent.activity.finish();
			}
		} catch (final Exception e) {
			AppLogger.logThrowable(e);
		}
	}
}

/*
 * Runs on the activity's handler after a failed profile edit and shows an error toast, unless the
 * activity is already destroyed.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.webapi.error.ApiException;

class EditUserInfoFailedRunnable implements Runnable {
	final EditUserInfoCallback parent;
	private final Exception error;

	EditUserInfoFailedRunnable(final EditUserInfoCallback parent, final Exception error) {
		this.parent = parent;
		this.error = error;
	}

	@Override
	public void run() {
		try {
			if (parent.activity.isDestory())
                return;
			Toasts.dismiss();
			// An ApiException's own message is shown; any other error gets a fixed upload-failed,
			// retry-later text.
			if (error instanceof ApiException) {
				Toasts.showToastText(parent.activity.activityContext, error.getMessage(), Toast.LENGTH_SHORT);
			} else {
				Toasts.showToastText(parent.activity.activityContext, "上传失败，请稍后重试", Toast.LENGTH_SHORT);
			}
		} catch (final Exception e) {
			// Exceptions thrown while showing the toast are logged, not rethrown.
			AppLogger.logThrowable(e);
		}
	}
}

/*
 * Runs on the activity's handler after an email login fails, dismissing the current toast and
 * showing an error toast, but only while the activity is not destroyed.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.appsupport.Toasts;

import java.io.IOException;

class EmailLoginFailureRunnable implements Runnable {
	final EmailLoginCallback callback;
	private final Exception exception;

	EmailLoginFailureRunnable(EmailLoginCallback emailLoginCallback, Exception exception) {
		callback = emailLoginCallback;
		this.exception = exception;
	}

	@Override
	public void run() {
		try {
			if (!callback.activity.isDestory()) {
				Toasts.dismiss();
				// I/O failures show the fixed network string resource; any other exception shows
				// its own getMessage text.
				if (exception instanceof IOException) {
					BindCyverenEmailActivity.showToast(callback.activity, callback.activity.getString(R.string.IOExceptionPoint));
				} else {
					BindCyverenEmailActivity.showToast(callback.activity, exception.getMessage());
				}
			}
		} catch (final Exception e) {
			// Exceptions from the UI calls are logged here instead of reaching the handler's
			// looper.
			AppLogger.logThrowable(e);
		}
	}
}

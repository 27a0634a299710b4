/*
 * Reports a failed third-party sign-in on the login screen. Unless the activity is destroyed, it
 * dismisses any toast and shows an error message through BindCyverenEmailActivity.showToast.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;

import java.io.IOException;

class ThirdPartySignInFailureRunnable implements Runnable {
	final LoginResponseHandler responseHandler;
	private final Exception exception;

	ThirdPartySignInFailureRunnable(LoginResponseHandler responseHandler, Exception exception) {
		this.responseHandler = responseHandler;
		this.exception = exception;
	}

	@Override
	public void run() {
		try {
			if (!responseHandler.activity.isDestory()) {
				Toasts.dismiss();
				// An IOException gets the fixed IOExceptionPoint string. Any other exception shows
				// its own getMessage, which can be null.
				if (exception instanceof IOException) {
					BindCyverenEmailActivity.showToast(responseHandler.activity, responseHandler.activity.getString(R.string.IOExceptionPoint));
				} else {
					BindCyverenEmailActivity.showToast(responseHandler.activity, exception.getMessage());
				}
			}
		} catch (final Exception e) {
			// Any exception thrown while showing the message is logged here, so run never throws.
			AppLogger.logThrowable(e);
		}
	}
}

/*
 * Runs on the feedback activity's handler after a failed submit. It dismisses the loading dialog
 * and saves the trimmed content and email to preferences. An ApiException then shows its own
 * message. Any other failure sends the generic string resource to the handler and also shows it as
 * a toast.
 */
package com.cyveren.abiteofchina2;

import android.os.Message;
import android.widget.Toast;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.PreferenceHelper;
import com.cyveren.webapi.error.ApiException;

class FeedbackFailureRunnable implements Runnable {
	FeedbackFailureRunnable(FeedbackRequestCallback callback, Exception exception) {
		this.callback = callback;
		this.exception = exception;
	}

	@Override
	public void run() {
		// Does nothing once the activity reports isDestory, so a late result touches no views of a
		// finished screen.
		if (callback.submitListener.activity.isDestory())
			return;
		try {
			Toasts.dismiss();
			PreferenceHelper.getInstance().putString(callback.submitListener.activity.applicationContext, "feedback_content",
					callback.submitListener.activity.contentText.getEditableText().toString().trim());
			PreferenceHelper.getInstance().putString(callback.submitListener.activity.applicationContext, "feedback_email",
					callback.submitListener.activity.emailText.getEditableText().toString().trim());
			if (exception instanceof ApiException)
				callback.submitListener.activity.showToast(exception.getMessage());
			else {
				callback.submitListener.activity.handler.sendMessage(Message.obtain(callback.submitListener.activity.handler, 2, Integer.valueOf(R.string.ExceptionPoint)));
				Toasts.showToastRes(callback.submitListener.activity.activityContext, R.string.ExceptionPoint, Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			// Any error in this UI work is only logged.
			AppLogger.logThrowable(e);
		}
	}

	final FeedbackRequestCallback callback;
	private final Exception exception;

}

package com.cyveren.abiteofchina2;

import android.os.Message;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.PreferenceHelper;
import com.cyveren.webapi.error.ApiException;

class FeedbackFailureRunnable implements Runnable {
	FeedbackFailureRunnable(FeedbackRequestCallback outer, Exception exception) {
		this.outer = outer;
		this.exception = exception;
	}

	@Override
	public void run() {
		// Skipped entirely when the activity is already destroyed.
		if (outer.outer.activity.isDestory())
			return;
		try {
			Toasts.dismiss();
			// The typed content and contact are kept in preferences under "feedback_content" and
			// "feedback_email", trimmed, before any message is shown.
			PreferenceHelper.getInstance().putString(outer.outer.activity.applicationContext, "feedback_content",
					outer.outer.activity.contentText.getEditableText().toString().trim());
			PreferenceHelper.getInstance().putString(outer.outer.activity.applicationContext, "feedback_email",
					outer.outer.activity.emailText.getEditableText().toString().trim());
			// An ApiException's own message is shown as is. Any other exception produces the
			// generic ExceptionPoint string, both as handler message 2 and as a direct toast.
			// Errors in this block are only logged.
			if (exception instanceof ApiException)
				outer.outer.activity.showToast(exception.getMessage());
			else {
				outer.outer.activity.handler.sendMessage(Message.obtain(outer.outer.activity.handler, 2, Integer.valueOf(R.string.ExceptionPoint)));
				Toasts.showToastRes(outer.outer.activity.activityContext, R.string.ExceptionPoint, 0);
			}
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
	}

	final FeedbackRequestCallback outer;
	private final Exception exception;

}

/*
 * After a successful submit, on the activity's handler, dismisses the loading dialog, shows a
 * success toast, clears both fields and finishes the screen; it skips all of this if the activity
 * reports isDestory.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;

class FeedbackSuccessRunnable implements Runnable {

	FeedbackSuccessRunnable(FeedbackRequestCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		if (callback.submitListener.activity.isDestory())
			return;
		try {
			Toasts.dismiss();
			callback.submitListener.activity.showToast("反馈成功");
			callback.submitListener.activity.contentText.setText("");
			callback.submitListener.activity.emailText.setText("");
			callback.submitListener.activity.finish();
		} catch (Exception e) {
			// Errors in this UI work are only logged.
			AppLogger.logThrowable(e);
		}
	}

	final FeedbackRequestCallback callback;
}

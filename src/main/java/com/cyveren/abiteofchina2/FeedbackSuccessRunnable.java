package com.cyveren.abiteofchina2;

import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;

class FeedbackSuccessRunnable implements Runnable {

	FeedbackSuccessRunnable(FeedbackRequestCallback outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		// The activity may be destroyed before this post runs. All view work is skipped then.
		if (outer.outer.activity.isDestory())
			return;
		// The fields are cleared before finish. Errors are only logged, so a late view failure
		// cannot crash the app.
		try {
			Toasts.dismiss();
			outer.outer.activity.showToast("反馈成功");
			outer.outer.activity.contentText.setText("");
			outer.outer.activity.emailText.setText("");
			outer.outer.activity.finish();
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
	}

	final FeedbackRequestCallback outer;
}

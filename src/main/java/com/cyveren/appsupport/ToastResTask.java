/*
 * Runnable that shows a toast from a string resource; Util.showToastRes posts it with
 * runOnUiThread so the toast is made on the UI thread.
 */
package com.cyveren.appsupport;

import android.app.Activity;
import android.widget.Toast;

class ToastResTask implements Runnable {
	private final Activity activity;
	private final int duration;
	private final int resId;

	ToastResTask(Activity activity, int resId, int duration) {
		this.activity = activity;
		this.resId = resId;
		this.duration = duration;
	}

	@Override
	public void run() {
		Toast.makeText(activity, resId, duration).show();
	}
}

/*
 * Runnable that shows a toast with plain text; Util.showToastText posts it with runOnUiThread so
 * the toast is made on the UI thread.
 */
package com.cyveren.appsupport;

import android.content.Context;
import android.widget.Toast;

class ToastTextTask implements Runnable {
	private final Context context;
	private final int duration;
	private final String text;

	ToastTextTask(Context context, String text, int duration) {
		this.context = context;
		this.text = text;
		this.duration = duration;
	}

	@Override
	public void run() {
			Toast.makeText(context, text, duration).show();
	}
}

package com.cyveren.appsupport;

import android.app.Activity;
import android.widget.Toast;

class ToastTextTask implements Runnable {
	private final Activity activity;
	private final int duration;
	private final String text;

	ToastTextTask(Activity activity, String text, int duration) {
		this.activity = activity;
		this.text = text;
		this.duration = duration;
	}

	@Override
	public void run() {
			Toast.makeText(activity, text, duration).show();
	}
}

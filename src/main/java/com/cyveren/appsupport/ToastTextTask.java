package com.cyveren.appsupport;

import android.content.Context;
import android.widget.Toast;

class ToastTextTask implements Runnable {
	private final Context activity;
	private final int duration;
	private final String text;

	ToastTextTask(Context activity, String text, int duration) {
		this.activity = activity;
		this.text = text;
		this.duration = duration;
	}

	@Override
	public void run() {
			Toast.makeText(activity, text, duration).show();
	}
}

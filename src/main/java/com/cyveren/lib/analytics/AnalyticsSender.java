package com.cyveren.lib.analytics;

import android.content.Context;

/**
 * Starts one LogUploadTask at a time. uploading stays set until the task or its callback ends.
 */
class AnalyticsSender {
	private static AnalyticsSender instance;

	volatile boolean uploading;

	static synchronized AnalyticsSender getInstance() {
		if (instance == null) {
			instance = new AnalyticsSender();
		}
		return instance;
	}

	synchronized void send(final Context context) {
		if (uploading) {
			return;
		}
		uploading = true;
		new Thread(new LogUploadTask(this, context)).start();
	}
}

package com.cyveren.lib.analytics;

import android.content.Context;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.webapi.bean.Bean;

/**
 * Finishes an upload started by LogUploadTask. Stored entries are cleared only after the server
 * accepts them, so a failed upload keeps them for the next attempt.
 */
class LogUploadCallback extends ApiRequest.Callback2 {
	final LogUploadTask task;
	private final Context context;

	LogUploadCallback(final LogUploadTask task, final Class clazz,
			final Context context) {
		super(clazz);
		this.task = task;
		this.context = context;
	}

	@Override
	public void onSuccess(final Bean bean) {
		Analytics.clearAll(context);
		task.owner.uploading = false;
	}

	@Override
	public void onFailure(final Exception e) {
		AppLogger.logThrowable(e);
		task.owner.uploading = false;
	}
}

package com.cyveren.lib.analytics;

import android.content.Context;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.webapi.bean.Bean;

import org.json.JSONArray;

/**
 * Finishes an upload started by LogUploadTask. The uploaded entries are cleared only after the
 * server accepts them, so a failed upload keeps them for the next attempt.
 */
class LogUploadCallback extends ApiRequest.Callback2 {
	final LogUploadTask task;
	private final Context context;
	private final JSONArray uploaded;

	LogUploadCallback(final LogUploadTask task, final Class clazz,
			final Context context, final JSONArray uploaded) {
		super(clazz);
		this.task = task;
		this.context = context;
		this.uploaded = uploaded;
	}

	@Override
	public void onSuccess(final Bean bean) {
		Analytics.clearUploaded(context, uploaded);
		task.owner.uploading = false;
	}

	@Override
	public void onFailure(final Exception e) {
		AppLogger.logThrowable(e);
		task.owner.uploading = false;
	}
}

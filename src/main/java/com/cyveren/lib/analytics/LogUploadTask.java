/*
 * Uploads the locally stored analytics entries once per run. It reads them as a JSON array from
 * Analytics, and an empty array just clears the owner's uploading flag. Otherwise the entries are
 * wrapped with client and device fields into one JSON object and sent through the statistics
 * request, whose LogUploadCallback clears exactly those entries on success and resets the flag.
 */
package com.cyveren.lib.analytics;

import android.content.Context;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.webapi.WebApi;
import com.cyveren.webapi.bean.SimpleBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LogUploadTask implements Runnable {
	final AnalyticsSender owner;
	private final Context context;

	LogUploadTask(final AnalyticsSender owner, final Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void run() {

		final JSONArray arry = Analytics.toJsonArray(context);
		if (arry.length() == 0) {
			owner.uploading = false;
		} else {
			try {
				final JSONObject json = new JSONObject();
				json.put("client", WebApi.clientId);
				json.put("imei", WebApi.imei);
				json.put("mac", WebApi.macAddress);
				json.put("channel", WebApi.umengChannel);
				json.put("device", WebApi.deviceModel);
				json.put("sdk", WebApi.systemRelease);
				json.put("log", arry);
				final String jsonStr = json.toString();
				WebApi.buildStatisticsRequest(context, jsonStr).createTask(
						new LogUploadCallback(this, SimpleBean.class, context, arry));
			} catch (final JSONException e) {
				AppLogger.logThrowable(e);
				owner.uploading = false;
				// A JSON build error here, like an OutOfMemoryError below, discards every stored
				// entry, while any other exception keeps them for a later run.
				Analytics.clearAll(context);
			} catch (final Exception e) {
				AppLogger.logThrowable(e);
				owner.uploading = false;
			} catch (final OutOfMemoryError e) {
				AppLogger.logThrowable(e);
				owner.uploading = false;
				Analytics.clearAll(context);
			}
		}
	}
}

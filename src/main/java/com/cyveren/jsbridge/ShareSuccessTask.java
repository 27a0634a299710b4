/*
 * Reports a successful share to the page's JavaScript by sending the callback id, errorCode 0 and
 * an empty errorMsg through the task's bridge.
 */
package com.cyveren.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

class ShareSuccessTask implements Runnable {
	final LoginShareTask task;
	private final String callbackId;

	ShareSuccessTask(LoginShareTask task, String callbackId) {
		this.task = task;
		this.callbackId = callbackId;
	}

	@Override
	public void run() {
		try {
			task.bridge.sendCallback(callbackId, new JSONObject().put("errorCode", 0).put("errorMsg", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

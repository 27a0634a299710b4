package com.cyveren.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

class LoginSuccessTask implements Runnable {
	final LoginShareTask task;
	private final String callbackId;

	LoginSuccessTask(LoginShareTask task, String callbackId) {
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

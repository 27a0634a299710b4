/*
 * Runnable that answers one callback id with errorCode 0 and an empty errorMsg, the success shape
 * the share calls use; shareWeibo posts it after starting the upload thread.
 */
package com.cyveren.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

class SuccessResultTask implements Runnable {
	final JsBridge bridge;
	private final String callbackId;

	SuccessResultTask(JsBridge bridge, String callbackId) {
		this.bridge = bridge;
		this.callbackId = callbackId;
	}

	@Override
	public void run() {
		try {
			bridge.sendCallback(callbackId, new JSONObject().put("errorCode", 0).put("errorMsg", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Runnable that, when the handler runs it, answers one callback id through sendCallback with
 * params {"result": "true"}, where the value is a string.
 */
package com.cyveren.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

class DelayedResultTask implements Runnable {
	final JsBridge bridge;
	private final String callbackId;

	DelayedResultTask(JsBridge bridge, String callbackId) {
		this.bridge = bridge;
		this.callbackId = callbackId;
	}

	@Override
	public void run() {
		try {
			bridge.sendCallback(callbackId, new JSONObject().put("result", "true"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

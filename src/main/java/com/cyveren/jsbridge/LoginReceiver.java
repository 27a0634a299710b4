/*
 * BroadcastReceiver that answers the bridge's lastCallbackId with result true and the logged-in
 * account's id, nickname and photo URL each time it receives a broadcast. JsBridge registers it
 * for the USER_LOG_IN action, and it completes a login call that had to start the login activity.
 */
package com.cyveren.jsbridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.user.UserAccount;

import org.json.JSONException;
import org.json.JSONObject;

class LoginReceiver extends BroadcastReceiver {
	final JsBridge bridge;

	LoginReceiver(JsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			JSONObject params = new JSONObject()
					.put("result", true)
					.put("id", UserAccount.getInstance(bridge.activity).userId)
					.put("nick", UserAccount.getInstance(bridge.activity).nickname)
					.put("photo", UserAccount.getInstance(bridge.activity).photoUrl);
			bridge.sendCallback(bridge.lastCallbackId, params);
		} catch (JSONException e) {
			AppLogger.logThrowable(e);
		}
	}
}

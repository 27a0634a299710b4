/*
 * Turns a WeChatShare result into the page callback for shareWXTimeline: errcode -2 becomes
 * errorCode 1, any other code becomes 0, and a null errstr becomes an empty message.
 */
package com.cyveren.jsbridge;

import com.cyveren.social.wechat.WeChatShare;

import org.json.JSONException;
import org.json.JSONObject;

class WxTimelineCallback implements WeChatShare.ShareCallback {
	final JsBridge bridge;
	private final String callbackId;

	WxTimelineCallback(JsBridge bridge, String callbackId) {
		this.bridge = bridge;
		this.callbackId = callbackId;
	}

	@Override
	public void onResult(int errcode, String errstr) {
		try {
			JSONObject params = new JSONObject();
			// For example, errcode 0 and errcode -1 both report errorCode 0.
			params.put("errorCode", errcode == -2 ? 1 : 0);
			params.put("errorMsg", errstr == null ? "" : errstr);
			bridge.sendCallback(callbackId, params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

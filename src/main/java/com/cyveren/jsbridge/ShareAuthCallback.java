/*
 * Listener for QZone authorization that holds every argument of a pending shareToQZone call. On
 * failure it answers the page with errorCode 1 and a cancellation message. On success it performs
 * the share with the same default-title rule as JsBridge.shareQZone; the page gets no callback
 * from here, only the toast that the share callback shows.
 */
package com.cyveren.jsbridge;

import com.cyveren.lib.util.StringUtils;
import com.cyveren.social.qzone.QZoneShare;
import com.tencent.tauth.http.Callback;

import org.json.JSONException;
import org.json.JSONObject;

class ShareAuthCallback implements QZoneShare.QZoneAuthListener {
	final JsBridge bridge;
	private final String callbackId;
	private final QZoneShare socialApi;
	private final String title;
	private final String siteUrl;
	private final String content;
	private final String imgUrl;
	private final Callback callback;

	ShareAuthCallback(JsBridge bridge, String callbackId, QZoneShare socialApi, String title, String siteUrl, String content, String imgUrl, Callback callback) {
		this.bridge = bridge;
		this.callbackId = callbackId;
		this.socialApi = socialApi;
		this.title = title;
		this.siteUrl = siteUrl;
		this.content = content;
		this.imgUrl = imgUrl;
		this.callback = callback;
	}

	@Override
	public void onAuthFailed() {
		try {
			JSONObject params = new JSONObject();
			params.put("errorCode", 1);
			params.put("errorMsg", "取消授权");
			bridge.sendCallback(callbackId, params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAuthSucceeded() {
		socialApi.shareToQZone(StringUtils.isEmpty(title) ? "示例应用" : title, siteUrl, content, null, imgUrl, callback);
	}
}

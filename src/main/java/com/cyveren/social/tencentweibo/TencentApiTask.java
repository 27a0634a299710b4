package com.cyveren.social.tencentweibo;

import android.content.Context;

import com.cyveren.lib.auth.HttpUtil;
import com.cyveren.lib.loader.RequestParams;
import com.cyveren.lib.util.AppLogger;

import org.json.JSONObject;

/**
 * Runs one Tencent Weibo API call on its own thread. A reply with ret 0 goes to onSuccess; any
 * other reply or failure to onFailure.
 */
class TencentApiTask implements Runnable {
	private final Context context;
	private final String url;
	private final String method;
	private final RequestParams params;
	private final TencentWeiboAuth.AuthCallback callback;

	TencentApiTask(Context context, String url, String method, RequestParams params, TencentWeiboAuth.AuthCallback callback) {
		this.context = context;
		this.url = url;
		this.method = method;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(HttpUtil.request(context, url, method, params, "", "", null));
			if (json.optInt("ret", -1) == 0) {
				callback.onSuccess(json);
			} else {
				callback.onFailure();
			}
		} catch (Exception e) {
			AppLogger.logThrowable(e);
			callback.onFailure();
		}
	}
}

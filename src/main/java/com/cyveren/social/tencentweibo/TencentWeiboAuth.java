/*
 * Signs a user in to Tencent Weibo and calls its API with the result. startAuthorize opens the
 * authorization page, and onAuthResult turns the redirect's values into the in-memory token and
 * the stored preference entries. apiParams reads those entries back for each call, so
 * fetchUserInfo and uploadPic send whatever the last sign-in stored. Each call runs a
 * TencentApiTask on a new thread, and its callback fires on that thread. The overridden
 * onLoadAuthorize and onAuthorizeFail rebuild the token from preferences or drop it.
 */
package com.cyveren.social.tencentweibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.cyveren.lib.OAuthWebActivity;
import com.cyveren.lib.auth.ExpiringToken;
import com.cyveren.lib.auth.HttpUtil;
import com.cyveren.lib.auth.OAuth;
import com.cyveren.lib.loader.RequestParams;
import com.cyveren.lib.util.PreferenceHelper;
import com.cyveren.lib.util.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 腾讯微博授权与接口. Login goes through the OAuth2 token flow in OAuthWebActivity; the token, open
 * id and expiry are kept in preferences, so every instance shares them.
 */
public class TencentWeiboAuth extends OAuth {
	/**
	 * Base of every API call, so user/info becomes the host followed by /api/user/info.
	 */
	private final String apiUrl;

	private final Context context;

	public TencentWeiboAuth(Context context) {
		super("YOUR_TENCENT_WEIBO_APP_KEY", "YOUR_TENCENT_WEIBO_APP_SECRET");
		this.context = context;
		// Tencent Weibo's open platform (https://open.t.qq.com) is named by the manifest meta-data
		// tencent_weibo_host.
		String host = null;
		try {
			host = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("tencent_weibo_host");
		} catch (PackageManager.NameNotFoundException e) {
		}
		apiUrl = host + "/api/";
		buildAuthorizeUrl(host + "/cgi-bin/oauth2/authorize", "http://www.app-site.example");
	}

	public interface AuthCallback {
		void onSuccess(JSONObject json);

		void onFailure();
	}

	public void startAuthorize(Activity activity) {
		authorize(activity, OAuthWebActivity.class, null);
	}

	/**
	 * Gets every activity result and ignores those of other request codes. On success the
	 * callback receives the values of the redirect (access_token, expires_in, openid, ...).
	 */
	public void onAuthResult(int requestCode, int resultCode, Intent data, AuthCallback callback) {
		// A result with another request code belongs to some other caller, so the callback is not
		// run at all.
		if (requestCode != getRequestCode()) {
			return;
		}
		Bundle bundle = HttpUtil.parseUrlParams(data == null ? null : data.getStringExtra("access_token_url"));
		String accessToken = bundle.getString("access_token");
		// Checked after parsing, so a cancelled result and an OK result without access_token both
		// end in onFailure.
		if (resultCode != Activity.RESULT_OK || StringUtils.isEmpty(accessToken)) {
			callback.onFailure();
			return;
		}
		token = new ExpiringToken(accessToken);
		token.setExpiresIn(bundle.getString("expires_in"));
		PreferenceHelper.getInstance().putString(context, "tencent_weibo_token", accessToken);
		PreferenceHelper.getInstance().putString(context, "tencent_weibo_openid", bundle.getString("openid"));
		PreferenceHelper.getInstance().putString(context, "tencent_weibo_expires_in", bundle.getString("expires_in"));
		// The expiry is stored as the string form of a long; onLoadAuthorize reads it back with
		// Long.parseLong, so both sides must keep that format.
		PreferenceHelper.getInstance().putString(context, "tencent_weibo_expires_at", String.valueOf(token.getExpiresAt()));
		// Every redirect value is copied as a string into the JSON given to onSuccess.
		HashMap<String, String> values = new HashMap<String, String>();
		for (String key : bundle.keySet()) {
			values.put(key, bundle.getString(key));
		}
		callback.onSuccess(new JSONObject(values));
	}

	public boolean isTokenValid() {
		return checkAuthorized(context);
	}

	public String getAccessToken() {
		// Read from preferences rather than from the in-memory token, so these getters return the
		// last stored sign-in.
		return PreferenceHelper.getInstance().getString(context, "tencent_weibo_token");
	}

	public String getOpenid() {
		return PreferenceHelper.getInstance().getString(context, "tencent_weibo_openid");
	}

	/**
	 * 有效期，单位秒
	 */
	public String getExpiresIn() {
		return PreferenceHelper.getInstance().getString(context, "tencent_weibo_expires_in");
	}

	/**
	 * Drops the token but keeps the open id, so an unbind can still name the account.
	 */
	public void clearToken() {
		onAuthorizeFail(context);
	}

	/**
	 * 获取用户信息; the user's fields are in the "data" object of the result.
	 */
	public void fetchUserInfo(AuthCallback callback) {
		// The callback runs on the new thread, not the caller's.
		new Thread(new TencentApiTask(context, apiUrl + "user/info", "GET", apiParams(), callback)).start();
	}

	/**
	 * 发表一条微博, with the picture at imageUrl when there is one.
	 */
	public void uploadPic(String text, String imageUrl, AuthCallback callback) {
		RequestParams params = apiParams();
		params.add("content", text);
		String path = "t/add";
		// A picture switches the call to t/add_pic_url with pic_url; without one, only the text
		// goes to t/add.
		if (!StringUtils.isEmpty(imageUrl)) {
			params.add("pic_url", imageUrl);
			path = "t/add_pic_url";
		}
		new Thread(new TencentApiTask(context, apiUrl + path, "POST", params, callback)).start();
	}

	private RequestParams apiParams() {
		RequestParams params = new RequestParams();
		params.add("oauth_consumer_key", getAppKey());
		params.add("access_token", getAccessToken());
		params.add("openid", getOpenid());
		params.add("oauth_version", "2.a");
		params.add("scope", "all");
		params.add("format", "json");
		return params;
	}

	@Override
	public void onLoadAuthorize(Context context) {
		String accessToken = PreferenceHelper.getInstance().getString(context, "tencent_weibo_token");
		if (StringUtils.isEmpty(accessToken)) {
			token = null;
		} else {
			token = new ExpiringToken(accessToken);
			// Only the absolute expiry is restored, because expires_at already fixes the moment
			// the token lapses.
			token.setExpiresAt(Long.parseLong(PreferenceHelper.getInstance().getString(context, "tencent_weibo_expires_at")));
		}
	}

	@Override
	public void onAuthorizeFail(Context context) {
		// The in-memory token is cleared together with the stored entries, so the two agree.
		token = null;
		PreferenceHelper.getInstance().remove(context, "tencent_weibo_token");
		PreferenceHelper.getInstance().remove(context, "tencent_weibo_expires_in");
		PreferenceHelper.getInstance().remove(context, "tencent_weibo_expires_at");
	}

	@Override
	protected RequestParams buildParams() {
		RequestParams params = new RequestParams();
		params.add("client_id", getAppKey());
		// The value token selects the OAuth2 implicit flow: the token comes back in the redirect
		// URL itself, which is why onAuthResult parses access_token_url.
		params.add("response_type", "token");
		params.add("redirect_uri", getRedirectUrl());
		return params;
	}
}

/*
 * Base for an OAuth login flow: buildAuthorizeUrl must run first to set the redirect URL and
 * append the subclass's buildParams to the authorize endpoint, then authorize starts the given
 * activity class for a result with both URLs as the extras AuthActivity reads. The default
 * isAuthorized and onActivityResult return false, and checkAuthorized relies on onLoadAuthorize to
 * fill token. The stored callback runs only when startCallback is invoked, on a new thread.
 */
package com.cyveren.lib.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyveren.lib.loader.RequestParams;
import com.cyveren.lib.util.AppLogger;

public abstract class OAuth {

	// ATTRIBUTES
	protected String appKey;
	protected String appSecret;
	protected String redirectUrl;
	protected String authorizeUrl;
	public Activity activity;
	protected Runnable callback;
	protected ExpiringToken token;
	protected boolean authorized;
	protected int loginType; // 记录当前的登录方式。

	public OAuth(String appKey, String appSecret) {
		this.appKey = appKey;
		this.appSecret = appSecret;
	}

	public void startCallback() {
		if (this.callback != null)
			new Thread(this.callback).start();
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;

	}

	public void authorize(Activity activity, Class<?> authActivityClass,
			Runnable callback) {
		this.activity = activity;
		// The callback is stored even when already authorized and no activity starts.
		this.authorized = isAuthorized(activity);

		if (!this.authorized) {
			// init activity
			final Intent intent = new Intent(activity, authActivityClass);
			intent.putExtra("authorize_url_key",
					getAuthorizeUrl());
			intent.putExtra("redirect_url_key", getRedirectUrl());
			final int requestCode = getRequestCode();

			// start activity for result
			activity.startActivityForResult(intent, requestCode);
		}

		// store callback
		this.callback = callback;
	}

	public void buildAuthorizeUrl(String authorizeUrl, String redirectUrl) {
		this.redirectUrl = redirectUrl;

		RequestParams params = buildParams();
		this.authorizeUrl = authorizeUrl + "?" + HttpUtil.encodeParams(params);
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public boolean isAuthorized(Activity activity) {
		return false;
	}

	public boolean checkAuthorized(Context context) {
		boolean valid = false;

		onLoadAuthorize(context);
		if (token == null)
			return false;
		valid = token.isValid();
		if (!valid)
			onAuthorizeFail(context);
		return valid;
	}

	public String getAppKey() {
		return this.appKey;
	}

	public abstract void onLoadAuthorize(Context context);

	public String getAuthorizeUrl() {
		return this.authorizeUrl;
	}

	public abstract void onAuthorizeFail(Context context);

	public String getRedirectUrl() {
		return this.redirectUrl;
	}

	public int getRequestCode() {

		// Derives a stable code from the class name: >>> 1 makes it non-negative and % 65500 keeps
		// it within 16 bits; e.g. a hashCode of -2 becomes 2147483647, giving 647.
		int hashint = this.getClass().getName().hashCode();
		int code = (hashint >>> 1) % 65500;
		AppLogger.error("requestCode : " + code);
		return code;
	}

	protected abstract RequestParams buildParams();
}

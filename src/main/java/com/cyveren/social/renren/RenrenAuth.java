/*
 * Authorizes against Renren through the OAuth base class and signs REST calls. Credentials live
 * both in fields and in preferences: checkAuthorized reloads them through onLoadAuthorize when any
 * is missing or expired, and onAuthorizeFail removes the stored keys. handleAuthResult turns the
 * redirect URL returned to the activity into an ExpiringToken. fetchUserInfo builds a
 * users.getInfo request, signRequest adds the fixed fields and an MD5 sig over the sorted
 * parameters plus the session secret, and HttpUtil posts the request to apiUrl.
 */
package com.cyveren.social.renren;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyveren.lib.auth.AuthException;
import com.cyveren.lib.auth.ExpiringToken;
import com.cyveren.lib.auth.HttpUtil;
import com.cyveren.lib.auth.OAuth;
import com.cyveren.lib.loader.RequestParams;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.PreferenceHelper;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.NameValuePair;

public class RenrenAuth extends OAuth {
	private String sessionToken;
	private String sessionSecret;
	/**
	 * Expiry as epoch milliseconds, compared with System.currentTimeMillis() in checkAuthorized;
	 * it is set only by onLoadAuthorize, not by handleAuthResult.
	 */
	private long tokenExpires;
	private long uid;
	private String siteUrl = "http://www.cookbook.example";// 推广地址
	String apiUrl = "http://api.renren.com/restserver.do";

	public RenrenAuth(Context context) {
		// Reads the static RenrenConfig values at construction time, so RenrenConfig.loadConfig
		// has to run first or the initial defaults are passed to the base class.
		super(RenrenConfig.apiKey, RenrenConfig.apiSecret);

		buildAuthorizeUrl("https://graph.renren.com/oauth/authorize", siteUrl);

		setLoginType(3);

	}

	/**
	 * Returns the lowercase hex MD5 of the UTF-8 bytes, or null when the input is null or only
	 * whitespace; any non-blank input yields exactly 32 characters.
	 */
	public static String md5(String s) {
		if (s == null || s.trim().length() < 1) {
			return null;
		}
		try {
			byte[] bytes = s.getBytes("UTF-8");
			return md5Hex(bytes);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	private static String md5Hex(byte[] bytes) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			StringBuffer hexValue = new StringBuffer();
			byte[] md5Bytes = md.digest(bytes);
			for (int i = 0; i < md5Bytes.length; i++) {
				// Each digest byte is split into its high and low nibble, and each nibble is
				// printed as one hex digit, so leading zeros survive: byte 0x0A becomes "0a", and
				// the 16-byte digest becomes 32 characters.
				int val = (md5Bytes[i]) & 0xf0;
				hexValue.append(Integer.toHexString((val) >>> 4));
				val = (md5Bytes[i]) & 0xf;
				hexValue.append(Integer.toHexString(val));
			}
			return hexValue.toString();
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	/**
	 * The fixed fields are added before the seed is built so they are signed too, and sig is added
	 * last so it is not part of its own input; call_id changes every millisecond, so repeated
	 * calls get different signatures. With parameters a=1 and b=2 and secret s, the seed is
	 * "a=1b=2s".
	 */
	private void signRequest(RequestParams params) {
		params.add("api_key", RenrenConfig.apiKey);
		params.add("v", "1.0");
		params.add("call_id", String.valueOf(System.currentTimeMillis()));
		params.add("xn_ss", "1");
		StringBuffer signSeed = new StringBuffer();
		signSeed.append(this.buildParamString(params)).append(sessionSecret);

		params.add("sig", md5(signSeed.toString()));
	}

	/**
	 * Sorts the pairs by name with ParamComparator and joins each as name=value with no separator;
	 * values are not URL-encoded here, and a null value is appended as the text null.
	 */
	public String buildParamString(RequestParams params) {
		ArrayList<NameValuePair> nameValueParams = params.getParams();
		Collections.sort(nameValueParams, new ParamComparator(this));
		StringBuilder sb = new StringBuilder();
		for (int i = 0, len = nameValueParams.size(); i < len; ++i) {
			NameValuePair p = nameValueParams.get(i);
			String name = p.getName();
			String value = p.getValue();
			sb.append(name + "=" + value);
		}
		return sb.toString();
	}

	@Override
	public boolean onActivityResult(final int requestCode, int resultCode, final Intent data) {

		// requestCode and resultCode are ignored; the outcome rests only on the access_token_url
		// extra of data.
		return this.handleAuthResult(activity, data);
	}

	@Override
	public boolean checkAuthorized(Context context) {
		// When the token, the secret or the expiry is missing or past, the fields are reloaded
		// from preferences, and only the second check, made after the reload, decides the answer.
		if (sessionToken == null || sessionSecret == null || System.currentTimeMillis() >= tokenExpires) {
			onLoadAuthorize(context);// 必须加载一下，取得数据
			if (sessionToken == null || sessionSecret == null || System.currentTimeMillis() >= tokenExpires) {
				return false;
			} else {
				return true;
			}
		}

		return true;
	}

	public boolean handleAuthResult(Context context, Intent data) {

		// The redirect URL carries the grant in its parameters; the result counts as a success
		// only when neither error nor error_code is present.
		Bundle bundle = HttpUtil.parseUrlParams(data.getStringExtra("access_token_url"));

		String error = bundle.getString("error");
		String errorCode = bundle.getString("error_code");

		if (error == null && errorCode == null) {

			String accessToken = bundle.getString("access_token");
			String expiresIn = bundle.getString("expires_in");

			// Only the inherited token is replaced; sessionToken, sessionSecret and tokenExpires
			// keep their values, so checkAuthorized does not look at this grant.
			token = new ExpiringToken(accessToken);
			token.setExpiresIn(expiresIn);
			AppLogger.debug("Access Token : " + (token.getToken() == null ? "null" : "***") + "  Expires : " + token.getExpiresAt());
			return true;
		} else {
			return false;
		}

	}

	@Override
	public void onLoadAuthorize(Context context) {

		// A missing or empty stored token counts as signed out and clears every related key
		// through onAuthorizeFail; otherwise the five keys are read back into the fields, with the
		// uid parsed as an int and widened to long.
		String accessToken = PreferenceHelper.getInstance().getString(context, "renren_access_token");
		if (accessToken == null || accessToken.equals("")) {
			onAuthorizeFail(context);
		} else {
			token = new ExpiringToken(accessToken);
			tokenExpires = Long.parseLong(PreferenceHelper.getInstance().getString(context, "renren_access_token_expires"));
			uid = Integer.parseInt(PreferenceHelper.getInstance().getString(context, "renren_uid"));
			sessionToken = PreferenceHelper.getInstance().getString(context, "renren_access_session_token");
			sessionSecret = PreferenceHelper.getInstance().getString(context, "renren_access_session_token_secret");
		}

	}

	@Override
	public void onAuthorizeFail(Context context) {
		// Removes the same five preference keys that onLoadAuthorize reads; the in-memory fields
		// keep their values.
		PreferenceHelper.getInstance().remove(context, "renren_access_token");
		PreferenceHelper.getInstance().remove(context, "renren_access_token_expires");
		PreferenceHelper.getInstance().remove(context, "renren_uid");
		PreferenceHelper.getInstance().remove(context, "renren_access_session_token");
		PreferenceHelper.getInstance().remove(context, "renren_access_session_token_secret");
	}

	/**
	 * 取得用户信息
	 * 
	 * @throws AuthException accessToken 为空时
	 */
	public String fetchUserInfo(Context context) throws AuthException {
		String result = "";
		if (token == null || token.getToken() == null) {
			throw new AuthException("accessToken is null");
		}

		// The call sends both the OAuth access_token and the session_key, and signRequest has to
		// run after every other parameter is added so that all of them enter the signature. An
		// AuthException from the HTTP call is printed and the empty string is returned.
		try {

			AppLogger.debug("sessionKey : " + (sessionToken == null ? "null" : "***") + " sessionSecret: " + (sessionSecret == null ? "null" : "***"));

			RequestParams tokenRequestParams = new RequestParams();
			tokenRequestParams.add("method", "users.getInfo");
			tokenRequestParams.add("access_token", token.getToken());
			tokenRequestParams.add("session_key", sessionToken);
			tokenRequestParams.add("format", "json");
			signRequest(tokenRequestParams);

			result = HttpUtil.request(context, apiUrl, "POST", tokenRequestParams, "", "", token);
			AppLogger.debug("result : " + result);

		} catch (AuthException e) {
			e.printStackTrace();
		}

		return result;

	}

	@Override
	public int getRequestCode() {

		return 18273;
	}

	@Override
	protected RequestParams buildParams() {
		// Builds the authorize request with response_type token, so the token comes back in the
		// redirect URL that handleAuthResult parses.
		RequestParams params = new RequestParams();
		params.add("client_id", getAppKey());// 创建者申请的key
		params.add("response_type", "token");
		params.add("redirect_uri", getRedirectUrl());

		params.add("display", "mobile");

		String[] permissions = new String[] { "send_invitation", "publish_feed" };

		// scope 授权范围 send_invitation发送邀请 与 publish_feed 可发送新鲜事

		if (permissions != null && permissions.length > 0) {
			// The scopes are joined with a single space, giving "send_invitation publish_feed".
			params.add("scope", TextUtils.join(" ", permissions));
		}

		return params;
	}

	public long getUid() {
		// Stays 0 until onLoadAuthorize has read renren_uid from preferences.
		return uid;
	}

}

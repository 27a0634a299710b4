package com.cyveren.social.youdao;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.cyveren.lib.auth.HttpUtil;
import com.cyveren.lib.loader.RequestParams;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.PreferenceHelper;
import com.cyveren.lib.util.StringUtils;

import org.json.JSONObject;

/**
 * 有道云笔记授权 (OAuth 2.0). login shows Youdao's authorization page in a dialog; the code of its
 * redirect is exchanged for the access token on a worker thread, and the token is kept in
 * preferences. The dialog needs an activity, so getInstance keeps the context it was last given.
 */
public class YoudaoOAuth {
	private static YoudaoOAuth instance;

	private String oauthUrl;
	// Youdao's own redirect page, for apps that registered no domain
	final String redirectUrl = "http://note.youdao.com/redirect";
	private final String consumerKey = "YOUR_YOUDAO_CONSUMER_KEY";
	private final String consumerSecret = "YOUR_YOUDAO_CONSUMER_SECRET";

	private Context context;

	public static YoudaoOAuth getInstance(Context context) {
		if (instance == null) {
			instance = new YoudaoOAuth();
			// Youdao note's server (https://note.youdao.com) is named by the manifest meta-data
			// youdao_host.
			try {
				instance.oauthUrl = context.getPackageManager().getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA).metaData.getString("youdao_host") + "/oauth/";
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		instance.context = context;
		return instance;
	}

	public boolean isLoggedIn() {
		return !StringUtils.isEmpty(PreferenceHelper.getInstance().getString(context, "youdao_access_token"));
	}

	/**
	 * The callback runs on a worker thread, and only once the token is kept.
	 */
	public void login(AuthCallback callback) {
		String state = String.valueOf(System.currentTimeMillis());
		RequestParams params = new RequestParams();
		params.add("client_id", consumerKey);
		params.add("response_type", "code");
		params.add("redirect_uri", redirectUrl);
		params.add("state", state);
		params.add("display", "mobile");

		Dialog dialog = new Dialog(context);
		WebView webView = new WebView(context);
		webView.setWebViewClient(new YoudaoAuthClient(this, dialog, state, callback));
		dialog.setContentView(webView);
		dialog.show();
		webView.loadUrl(oauthUrl + "authorize2?" + HttpUtil.encodeParams(params));
	}

	final void fetchAccessToken(final String code, final AuthCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				RequestParams params = new RequestParams();
				params.add("client_id", consumerKey);
				params.add("client_secret", consumerSecret);
				params.add("grant_type", "authorization_code");
				params.add("redirect_uri", redirectUrl);
				params.add("code", code);
				try {
					String result = HttpUtil.request(context, oauthUrl + "access2", "GET", params, "", "", null);
					PreferenceHelper.getInstance().putString(context, "youdao_access_token",
							new JSONObject(result).getString("accessToken"));
					callback.onAuthorized();
				} catch (Exception e) {
					AppLogger.logThrowable(e);
				}
			}
		}).start();
	}

	public void logout() {
		PreferenceHelper.getInstance().remove(context, "youdao_access_token");
	}

	public interface AuthCallback {
		void onAuthorized();
	}
}

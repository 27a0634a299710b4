package com.cyveren.social.youdao;

import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyveren.lib.auth.HttpUtil;

/**
 * Watches the authorization page for Youdao's redirect. The redirect closes the dialog; with the
 * same state and a code it starts the token exchange.
 */
class YoudaoAuthClient extends WebViewClient {
	final YoudaoOAuth oauth;
	private final Dialog dialog;
	private final String state;
	private final YoudaoOAuth.AuthCallback callback;

	YoudaoAuthClient(YoudaoOAuth oauth, Dialog dialog, String state, YoudaoOAuth.AuthCallback callback) {
		this.oauth = oauth;
		this.dialog = dialog;
		this.state = state;
		this.callback = callback;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!url.startsWith(oauth.redirectUrl)) {
			return false;
		}
		dialog.dismiss();
		Bundle bundle = HttpUtil.parseUrlParams(url);
		if (state.equals(bundle.getString("state")) && bundle.getString("code") != null) {
			oauth.fetchAccessToken(bundle.getString("code"), callback);
		}
		return true;
	}
}

/*
 * Hosts an in-app web login: extras read in onCreate give the authorize and redirect URLs, the
 * first onResume obtains a WebView from the subclass, clears cookies and loads the authorize URL,
 * and the inner WebViewClient watches each navigation. When a URL beginning with the redirect URL
 * appears, that full URL is returned as the "access_token_url" extra with RESULT_OK and the
 * activity finishes.
 */
package com.cyveren.lib.auth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyveren.lib.util.AppLogger;

public abstract class AuthActivity extends Activity {

	/**
	 * Null until the first onResume creates it, which is why onKeyDown checks it before stopping
	 * the load.
	 */
	private WebView webView;

	private String authorizeUrl;
	/**
	 * Stays null when the intent has no redirect extra; then no URL counts as the redirect and
	 * every link just loads in place.
	 */
	private String redirectUrl;

	protected abstract WebView createWebView();

	private class AuthWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			AppLogger.error("shouldOverrideUrlLoading URL: " + url);
			// Returning true below for every URL keeps the WebView from navigating on its own, so
			// other links are loaded explicitly in the same view.
			if (redirectUrl != null && url.startsWith(redirectUrl)) {
				finishWithToken(view, url);
				onAuthFinished();
				finish();
			} else {
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			AppLogger.error("onPageStarted URL: " + url);
			// Catches the redirect when navigation does not pass through shouldOverrideUrlLoading,
			// as with URLs given to loadUrl; loading stops so the callback page never renders.
			if (redirectUrl != null && url.startsWith(redirectUrl)) {
				view.stopLoading();
				onAuthFinished();
				finishWithToken(view, url);
				AuthActivity.this.finish();
			} else {
				super.onPageStarted(view, url, favicon);
				onPageLoading();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			AuthActivity.this.webView.setVisibility(View.VISIBLE);
			AppLogger.error("onPageFinished URL: " + url);
			try {
				onAuthFinished();
			} catch (Exception e) {
			}

			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			AppLogger.error("onReceivedError URL: " + errorCode + "  "+description );

			try {
				onAuthFinished();
			} catch (Exception e) {
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			AppLogger.error("onReceivedSslError URL: " + error.getPrimaryError()+"  " );
			
			handler.cancel();
		}
	}

	/**
	 * Called after each page finish, on load errors, on the redirect and on Back, so an override
	 * must tolerate being called several times.
	 */
	protected void onAuthFinished() {

	}

	private void setupWebView(WebView webView) {
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeAllCookie();

		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setWebViewClient(new AuthWebViewClient());

		webView.loadUrl(authorizeUrl);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSavePassword(false);
		// A WebView keeps only one client: the one set last is the one it uses.
		webView.setWebViewClient(new AuthWebViewClient());
	}

	protected void onPageLoading() {

	}

	protected void finishWithToken(WebView webView, String url) {
		// Flushes cookies set during login, then records the URL as the result; it does not finish
		// the activity, so every caller follows it with finish().
		CookieSyncManager.getInstance().sync();
		final Intent intent = new Intent();
		intent.putExtra("access_token_url", url);
		setResult(Activity.RESULT_OK, intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes without calling setResult, so the caller receives RESULT_CANCELED.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView != null) {
				this.webView.stopLoading();
			}

			onAuthFinished();
			AuthActivity.this.finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}	

	@Override
	protected void onResume() {
		super.onResume();
		
		if (webView == null) {
			webView = createWebView();
			setupWebView(webView);
		}

		if (webView == null) {
			throw new NullPointerException("WebView not found!");
		}
	}

	@Override
	protected void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.authorizeUrl = getIntent().getStringExtra("authorize_url_key");
		if (getIntent().hasExtra("redirect_url_key")) {
			this.redirectUrl = getIntent().getStringExtra("redirect_url_key");
		}
	}

	

}

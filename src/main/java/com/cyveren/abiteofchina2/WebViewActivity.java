/*
 * Hosts a web page: it reads a URL and title from the intent extras, may sign the URL, configures
 * a WebView with JavaScript and a JsBridge, and loads the page. The web view clients call back
 * through the static updateProgress and dispatchBridgeUrl, which drive a custom progress bar and
 * forward bridge messages to the JsBridge. onDestroy tears down the bridge and the view.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.jsbridge.JsBridge;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.recipe.widget.TitleBar;
import com.cyveren.webapi.ApiSigner;

import java.net.URLDecoder;

import org.json.JSONObject;

public class WebViewActivity extends BaseActivity {

	WebView webView;
	JsBridge jsBridge;
	private boolean needSign = false;
	private LinearLayout progressPast;
	private LinearLayout progressFuture;
	private View progressBack;
	private String title;
	private String url;

	@Override
	public void free() {

	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Every activity result is handed to the bridge unfiltered, and the superclass handler is
		// not called.
		this.jsBridge.onActivityResult(requestCode, resultCode, data);
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_webview);

		setSwipeBackEnable(false);

		progressBack = findViewById(R.id.progress_back);
		progressPast = (LinearLayout) findViewById(R.id.progress_past);
		progressFuture = (LinearLayout) findViewById(R.id.progress_future);

		final Bundle extras = getIntent().getExtras();
		url = extras.getString("web_view_url");
		AppLogger.error("原url : " + url);
		// An empty URL finishes the activity at once with a short toast; nothing below runs, so
		// the web view and bridge are never created.
		if (StringUtils.isEmpty(url)) {
			Toast.makeText(getApplicationContext(), "没有指定地址", Toast.LENGTH_SHORT).show();
			this.finish();
			return;
		}

		// A signable host is signed by default, and web_view_sign can only turn signing off, never
		// on for another host. With host m.recipes.example and web_view_sign=false there is no
		// signing; with host other.com and web_view_sign=true there is none either.
		final boolean signableHost = isSignableHost(url);
		if (signableHost)
			needSign = true;

		if (extras.containsKey("web_view_sign")) {
			needSign = extras.getBoolean("web_view_sign") && signableHost;
		}

		if (needSign) {
			url = ApiSigner.signUrl(getApplicationContext(), url);
			AppLogger.error("登录url : " + url);
		}
		title = getIntent().getExtras().getString("web_view_title");
		final TitleBar title_bar = (TitleBar) findViewById(R.id.title_bar);
		final TextView txtBack = (TextView) View.inflate(applicationContext, R.layout.v_title_text_back, null);
		txtBack.setVisibility(View.INVISIBLE);
		title_bar.addLeftView(txtBack);

		final TextView txtTitle = (TextView) View.inflate(applicationContext, R.layout.v_title_text, null);
		txtTitle.setText(title);
		title_bar.addLeftView(txtTitle);

		final TextView close = new TextView(this);
		close.setBackgroundResource(R.drawable.btn_close);
		close.setOnClickListener(new FinishClickListener(this));
		title_bar.addRightView(close);

		webView = (WebView) findViewById(R.id.web_view);
		webView.clearCache(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setOnKeyListener(new BackKeyListener(this));

		// The bridge is created before the clients are set and the page loads, so it exists before
		// any client callback can reach it.
		this.jsBridge = new JsBridge(this, this.webView, LoginActivity.class);

		webView.setWebViewClient(new UrlWebViewClient(this));
		webView.setWebChromeClient(new WebViewChromeClient(this));
		webView.setDownloadListener(new WebDownloadListener(this));
		webView.loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		// The bridge goes first, then the view is hidden, emptied, destroyed and dropped; failures
		// are logged so super.onDestroy still runs.
		try {
			jsBridge.destroy();
			webView.setVisibility(View.GONE);
			webView.removeAllViews();
			webView.clearView();
			webView.destroy();
			webView = null;
			System.gc();
		} catch (final Exception e) {
			AppLogger.logThrowable(e);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	private static boolean isSignableHost(final String address) {
		final Uri uri = Uri.parse(address);
		final String host = uri.getHost();
		if (host == null) {
			return false;
		}
		final String lowerHost = host.toLowerCase(java.util.Locale.US);
		return lowerHost.equals("recipes.example") || lowerHost.endsWith(".recipes.example");
	}

	private void showProgress(final int progress) {
		if (progress == 100) {
			progressBack.setVisibility(View.GONE);
		} else {
			progressBack.setVisibility(View.VISIBLE);
		}
		// The filled part gets that percentage of the back view's width, so 40 on a 500-pixel bar
		// gives 200. The unfilled part starts right after it.
		final int width = progressBack.getWidth() * progress / 100;
		progressPast.layout(progressPast.getLeft(), progressPast.getTop(), progressPast.getLeft() + width, progressPast.getBottom());
		progressFuture.layout(width + progressPast.getLeft(), progressFuture.getTop(), progressFuture.getRight(), progressFuture.getBottom());
	}

	private void handleBridgeUrl(final String url) {
		final String message = url.substring("cyveren-js://".length());

		try {
			final String decoded = URLDecoder.decode(message);
			final JSONObject jsonObject = new JSONObject(decoded);
			AppLogger.error(jsonObject.toString());
			this.jsBridge.handleMessage(jsonObject);
		} catch (final Exception e) {
			AppLogger.logThrowable(e);
		}
	}

	// Entry points for the web view clients
	static void updateProgress(final WebViewActivity activity, final int progress) {
		activity.showProgress(progress);
	}

	static void dispatchBridgeUrl(final WebViewActivity activity, final String url) {
		activity.handleBridgeUrl(url);
	}
}

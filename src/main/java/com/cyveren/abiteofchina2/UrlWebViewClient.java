/*
 * WebView client for WebViewActivity that logs page events and decides how each navigated URL is
 * handled. cyveren-js URLs go to WebViewActivity.dispatchBridgeUrl. URLs starting with http reset
 * the progress to 0 and load in the same WebView. Any other scheme is opened with an ACTION_VIEW
 * intent, after which the activity finishes.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyveren.lib.util.AppLogger;

class UrlWebViewClient extends WebViewClient {

    final WebViewActivity activity;

    UrlWebViewClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        AppLogger.error("onLoadResource : " + url);
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        AppLogger.error("onPageFinished Url : " + url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        AppLogger.error("onPageStarted Url : " + url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLogger.error("shouldOverrideUrlLoading : " + url);
        if (url.startsWith("cyveren-js://")) {
            WebViewActivity.dispatchBridgeUrl(activity, url);
        } else if (url.startsWith("http") || url.startsWith("https")) {
            WebViewActivity.updateProgress(activity, 0);
            activity.webView.loadUrl(url);
        } else {
            // other schemes are handed to an external app
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                activity.startActivity(intent);
                // The web screen closes once the external app has been launched.
                activity.finish();
            } catch (Exception e) {
                // This is the only false return: when no viewer could be started, the WebView is
                // left to try the URL itself; every handled path returns true below.
                return false;
            }
        }

        return true;
    }

}

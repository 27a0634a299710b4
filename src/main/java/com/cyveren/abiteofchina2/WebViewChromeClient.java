/*
 * Chrome client for WebViewActivity that forwards page-load progress to
 * WebViewActivity.updateProgress and logs JavaScript dialogs and timeouts. Alerts are only logged,
 * and returning false leaves them to the WebView's default handling. Confirm, prompt,
 * before-unload and timeout are logged and then passed on to the base WebChromeClient behaviour.
 */
package com.cyveren.abiteofchina2;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cyveren.lib.util.AppLogger;

class WebViewChromeClient extends WebChromeClient {

    final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {
        AppLogger.error("js alert: " + message);
        return false;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message,
                                    JsResult result) {
        AppLogger.error("onJsBeforeUnload : " + url);
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               JsResult result) {
        AppLogger.error("onJsConfirm : " + url);
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {
        AppLogger.error("onJsPrompt : " + url);
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsTimeout() {
        AppLogger.error("onJsTimeout : ");
        return super.onJsTimeout();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // super is not called; each progress value goes straight to the activity, through the same
        // method that UrlWebViewClient calls with 0 when it starts an http load.
        WebViewActivity.updateProgress(activity, newProgress);
    }

}

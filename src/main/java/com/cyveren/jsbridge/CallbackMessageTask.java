/*
 * Runnable that hands one callback message to the page by loading a javascript: URL that passes
 * the message JSON to the page's bridge handler, logging any exception instead of throwing.
 */
package com.cyveren.jsbridge;

import com.cyveren.lib.util.AppLogger;

import org.json.JSONObject;

class CallbackMessageTask implements Runnable {
	final JsBridge bridge;
	private final JSONObject message;

	CallbackMessageTask(JsBridge bridge, JSONObject message) {
		this.bridge = bridge;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			bridge.webView.loadUrl("javascript:CyverenJSBridge._handleMessageFromCyveren(" + message.toString() + ")");
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
	}
}

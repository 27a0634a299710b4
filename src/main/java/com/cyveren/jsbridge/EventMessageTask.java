/*
 * Runnable that delivers one event message to the page by loading a javascript: URL that passes
 * the message JSON to the page's bridge handler.
 */
package com.cyveren.jsbridge;

import org.json.JSONObject;

class EventMessageTask implements Runnable {
	final JsBridge bridge;
	private final JSONObject message;

	EventMessageTask(JsBridge bridge, JSONObject message) {
		this.bridge = bridge;
		this.message = message;
	}

	@Override
	public void run() {
		bridge.webView.loadUrl("javascript:CyverenJSBridge._handleMessageFromCyveren(" + message.toString() + ")");
	}
}

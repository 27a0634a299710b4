/*
 * Runnable holding a Weibo share's content, image and callback id, handed to weiboApi.authorize in
 * place of an immediate share: it uploads the status, then posts a success task for the callback
 * id.
 */
package com.cyveren.jsbridge;

class LoginShareTask implements Runnable {
	final JsBridge bridge;
	private final String content;
	private final String imgUrl;
	private final String callbackId;

	LoginShareTask(JsBridge bridge, String content, String imgUrl, String callbackId) {
		this.bridge = bridge;
		this.content = content;
		this.imgUrl = imgUrl;
		this.callbackId = callbackId;
	}

	@Override
	public void run() {
		bridge.weiboApi.uploadStatus(bridge.activity.getApplicationContext(), content, imgUrl);
		bridge.handler.post(new ShareSuccessTask(this, callbackId));
	}
}

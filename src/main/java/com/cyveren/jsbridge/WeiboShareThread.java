/*
 * Calls the bridge's weiboApi.uploadStatus with the text and image URL on its own thread, using
 * the application context.
 */
package com.cyveren.jsbridge;

class WeiboShareThread extends Thread {
	final JsBridge bridge;
	private final String content;
	private final String imgUrl;

	WeiboShareThread(JsBridge bridge, String content, String imgUrl) {
		this.bridge = bridge;
		this.content = content;
		this.imgUrl = imgUrl;
	}

	@Override
	public void run() {
		bridge.weiboApi.uploadStatus(bridge.activity.getApplicationContext(), content, imgUrl);
	}
}

package com.cyveren.jsbridge;

class LoginThread extends Thread {
	final JsBridge bridge;
	private final String content;
	private final String imgUrl;

	LoginThread(JsBridge bridge, String content, String imgUrl) {
		this.bridge = bridge;
		this.content = content;
		this.imgUrl = imgUrl;
	}

	@Override
	public void run() {
		bridge.weiboApi.uploadStatus(bridge.activity.getApplicationContext(), content, imgUrl);
	}
}

package com.cyveren.jsbridge;

import com.cyveren.appsupport.ShakeDetector;

class LoginCallback implements ShakeDetector.ShakeListener {
	final JsBridge bridge;

	LoginCallback(JsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void onShake(Object callbackId) {
		synchronized (bridge.waitingForLogin) {
			if (bridge.waitingForLogin) {
				bridge.waitingForLogin = false;
				bridge.loginManager.unregister();
				bridge.resetAfterDelay( (String) callbackId);
			}
		}
	}
}

/*
 * Ends a bridge's wait for one shake. The first shake while waitingForShake is set clears it,
 * stops the sensor and calls resetAfterDelay with the id.
 */
package com.cyveren.jsbridge;

import com.cyveren.appsupport.ShakeDetector;

class ShakeCallback implements ShakeDetector.ShakeListener {
	final JsBridge bridge;

	ShakeCallback(JsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void onShake(Object callbackId) {
		synchronized (bridge.waitingForShake) {
			if (bridge.waitingForShake) {
				bridge.waitingForShake = false;
				bridge.shakeDetector.unregister();
				bridge.resetAfterDelay( (String) callbackId);
			}
		}
	}
}

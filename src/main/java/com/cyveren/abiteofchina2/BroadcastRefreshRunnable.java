/*
 * Posted by BroadcastCallback with a one-second delay; on run it calls the home activity's
 * showBroadcastIfNeeded.
 */
package com.cyveren.abiteofchina2;

class BroadcastRefreshRunnable implements Runnable {
	BroadcastRefreshRunnable(BroadcastCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.showBroadcastIfNeeded();
	}

	final BroadcastCallback callback;
}

package com.cyveren.abiteofchina2;

/**
 * Deferred step of BroadcastCallback. The activity decides whether the broadcast is shown.
 */
class BroadcastRefreshRunnable implements Runnable {
	BroadcastRefreshRunnable(BroadcastCallback outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.activity.showBroadcastIfNeeded();
	}

	final BroadcastCallback outer;
}

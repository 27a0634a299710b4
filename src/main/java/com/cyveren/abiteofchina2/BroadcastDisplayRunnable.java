/*
 * Run on the home handler half a second after startup, shows the broadcast returned by
 * DataCache.getUpdateDuid; a null result shows nothing.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.bean.BroadcastBean;
import com.cyveren.cache.DataCache;

class BroadcastDisplayRunnable implements Runnable {
	BroadcastDisplayRunnable(HomeStartupThread startupThread) {
		this.startupThread = startupThread;
	}

	@Override
	public void run() {
		BroadcastBean b = DataCache.getInstance(startupThread.activity.applicationContext).getUpdateDuid();
		if (b != null)
			HomeActivity.showBroadcast(startupThread.activity, b);
	}

	final HomeStartupThread startupThread;
}

package com.cyveren.abiteofchina2;

import com.cyveren.bean.BroadcastBean;
import com.cyveren.cache.DataCache;

class BroadcastDisplayRunnable implements Runnable {
	BroadcastDisplayRunnable(HomeStartupThread outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		BroadcastBean b = DataCache.getInstance(outer.activity.applicationContext).getUpdateDuid();
		// Nothing happens when no update-duid broadcast is cached.
		if (b != null)
			HomeActivity.showBroadcast(outer.activity, b);
	}

	final HomeStartupThread outer;
}

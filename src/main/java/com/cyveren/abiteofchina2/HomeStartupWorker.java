package com.cyveren.abiteofchina2;

class HomeStartupWorker extends Thread {
	HomeStartupWorker(HomeStartupThread outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		// The start-up requests (push service, user info, sign-in, broadcast, sharing texts) run
		// off the main thread.
		outer.activity.initData();
	}

	final HomeStartupThread outer;
}

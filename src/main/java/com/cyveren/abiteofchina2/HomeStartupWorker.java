package com.cyveren.abiteofchina2;

class HomeStartupWorker extends Thread {
	HomeStartupWorker(HomeStartupThread startupThread) {
		this.startupThread = startupThread;
	}

	@Override
	public void run() {
		// The start-up requests (push service, user info, sign-in, broadcast, sharing texts) run
		// off the main thread.
		startupThread.activity.initData();
	}

	final HomeStartupThread startupThread;
}

/*
 * On its own thread, shows the fragment at the activity's currentIndex, schedules
 * BroadcastDisplayRunnable after 500 ms, then starts HomeStartupWorker.
 */
package com.cyveren.abiteofchina2;

class HomeStartupThread extends Thread {
	HomeStartupThread(HomeActivity homeActivity) {
		this.activity = homeActivity;
	}

	@Override
	public void run() {
		activity.showFragment(activity.currentIndex);
		activity.handler.postDelayed(new BroadcastDisplayRunnable(this), 500L);
		new HomeStartupWorker(this).start();
	}

	final HomeActivity activity;
}

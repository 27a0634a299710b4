/*
 * Posted to the home fragment's handler after a failed episodes request; it only dismisses any
 * toast and logs if that throws.
 */
package com.cyveren.abiteofchina2.fragment;

import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;

class HomeCleanupTask implements Runnable {
	final HomeRequestCallback callback;

	HomeCleanupTask(HomeRequestCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			Toasts.dismiss();
		} catch (Exception ex) {
			AppLogger.logThrowable(ex);
		}
	}
}

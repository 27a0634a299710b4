/*
 * Posted to the activity's handler when the Renren profile fetch throws; it only dismisses the
 * current toast.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.appsupport.Toasts;

class FetchFailureRunnable implements Runnable {
	final SocialInfoFetchThread thread;

	FetchFailureRunnable(SocialInfoFetchThread infoFetchThread) {
		thread = infoFetchThread;
	}

	@Override
	public void run() {
		Toasts.dismiss();
	}
}

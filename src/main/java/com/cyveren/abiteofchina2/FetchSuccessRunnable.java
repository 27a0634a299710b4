/*
 * Posted after SocialInfoFetchThread binds a type-1 account; it only dismisses the current toast.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.appsupport.Toasts;

class FetchSuccessRunnable implements Runnable {
	final SocialInfoFetchThread thread;

	FetchSuccessRunnable(SocialInfoFetchThread infoFetchThread) {
		thread = infoFetchThread;
	}

	@Override
	public void run() {
		Toasts.dismiss();
	}
}

/*
 * Posted after a type-1 Sina Weibo bind finishes; it only dismisses the current toast.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.appsupport.Toasts;

class WeiboDoneRunnable implements Runnable {
	final SinaWeiboAuthListener listener;

	WeiboDoneRunnable(SinaWeiboAuthListener sinaWeiboAuthListener) {
		listener = sinaWeiboAuthListener;
	}

	@Override
	public void run() {
		Toasts.dismiss();
	}
}

/*
 * Posted when the Weibo user request fails, this shows the Weibo error string as a short toast. It
 * does not check whether the activity is destroyed, and any exception is logged instead of
 * rethrown.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.appsupport.Toasts;

class WeiboErrorRunnable implements Runnable {
	final SinaWeiboAuthListener listener;

	WeiboErrorRunnable(SinaWeiboAuthListener sinaWeiboAuthListener) {
		listener = sinaWeiboAuthListener;
	}

	@Override
	public void run() {
		try {
			Toasts.showToastRes(listener.activity.activityContext, R.string.WeiboExceptionPoint, Toast.LENGTH_SHORT);
		} catch (final Exception e) {
			AppLogger.logThrowable(e);
		}
	}
}

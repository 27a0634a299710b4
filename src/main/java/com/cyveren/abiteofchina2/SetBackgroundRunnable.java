/*
 * Sets a finished splash image as the ad logo background and saves one analytics record with the
 * splash ad's id. A null drawable skips both, so nothing is recorded.
 */
package com.cyveren.abiteofchina2;

import android.graphics.drawable.BitmapDrawable;

import com.cyveren.lib.analytics.Analytics;

class SetBackgroundRunnable implements Runnable {
	final MainImageLoadListener listener;
	private final BitmapDrawable drawable;

	SetBackgroundRunnable(MainImageLoadListener imageLoadListener,
			BitmapDrawable drawable) {
		listener = imageLoadListener;
		this.drawable = drawable;
	}

	@Override
	public void run() {
		if (drawable != null) {
			listener.activity.adLogoView.setBackgroundDrawable(drawable);
			Analytics.save(listener.activity.getApplicationContext(), 1,
					listener.activity.splashAd.id,
					0, 1, 0, null);
		}
	}
}

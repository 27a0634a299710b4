/*
 * Ignores progress and errors from an image load for the main activity. On completion it posts a
 * SetBackgroundRunnable to the splash handler, and that runnable applies the drawable.
 */
package com.cyveren.abiteofchina2;

import android.graphics.drawable.BitmapDrawable;

import com.cyveren.lib.loader.ImageLoader;

class MainImageLoadListener implements ImageLoader.LoadListener {

	final MainActivity activity;

	MainImageLoadListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(String url, int progress) {
	}

	@Override
	public void onError(String url, Exception exception) {
	}

	@Override
	public void onComplete(String url, BitmapDrawable drawable) {
		activity.splashHandler.post(new SetBackgroundRunnable(this, drawable));
	}

	@Override
	public boolean isActive() {
		// Reports false on every call.
		return false;
	}
}

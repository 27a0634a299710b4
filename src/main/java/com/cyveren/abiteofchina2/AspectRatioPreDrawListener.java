/*
 * Sizes the episode ad image once, just before it is drawn, to a height derived from its measured
 * width, then unregisters itself.
 */
package com.cyveren.abiteofchina2;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class AspectRatioPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	AspectRatioPreDrawListener(EpisodeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		int width = activity.adImage.getMeasuredWidth();
		ViewGroup.LayoutParams params = activity.adImage.getLayoutParams();
		// keep the ad image at a 640:160 ratio of its measured width
		int height = (int) (width * 160.0f / 640.0f);
		params.width = width;
		params.height = height;
		activity.adImage.setLayoutParams(params);
		activity.adImage.getViewTreeObserver().removeOnPreDrawListener(this);
		// Returning false cancels this draw pass so the frame is drawn again with the new size,
		// and removing the listener first stops this from repeating.
		return false;
	}

	final EpisodeDetailActivity activity;
}

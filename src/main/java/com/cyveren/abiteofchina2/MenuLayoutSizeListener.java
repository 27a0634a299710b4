/*
 * Sizes the floating ad container and the ad image to the container's measured width at a fixed
 * height ratio, and the thumbnail ad to a square of that height. It unregisters itself after the
 * first pre-draw so it runs once.
 */
package com.cyveren.abiteofchina2;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class MenuLayoutSizeListener implements ViewTreeObserver.OnPreDrawListener {
	final MenuActivity activity;

	MenuLayoutSizeListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		int width = this.activity.floatAdContainer.getMeasuredWidth();
		// banner height for a 640x100 aspect ratio
		int height = 100 * width / 640;
		ViewGroup.LayoutParams containerParams = this.activity.floatAdContainer
				.getLayoutParams();
		containerParams.width = width;
		containerParams.height = height;
		this.activity.floatAdContainer.setLayoutParams(containerParams);
		ViewGroup.LayoutParams adImageParams = this.activity.adImage
				.getLayoutParams();
		adImageParams.width = width;
		adImageParams.height = height;
		this.activity.adImage.setLayoutParams(adImageParams);
		ViewGroup.LayoutParams thumbParams = this.activity.thumbAdImage
				.getLayoutParams();
		// The thumbnail is square, with each side equal to the banner height.
		thumbParams.width = height;
		thumbParams.height = height;
		this.activity.thumbAdImage.setLayoutParams(thumbParams);
		this.activity.floatAdContainer.getViewTreeObserver()
				.removeOnPreDrawListener(this);
		// Returning false skips this drawing pass, so the next one uses the updated sizes.
		return false;
	}
}

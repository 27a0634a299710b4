/*
 * Sizes the footer ad view to its measured width and a proportional height just before a draw,
 * then unregisters itself so it runs only once.
 */
package com.cyveren.abiteofchina2;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class MenuHeaderLayoutListener implements ViewTreeObserver.OnPreDrawListener {
	final MenuActivity activity;

	MenuHeaderLayoutListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		ViewGroup.LayoutParams params = activity.footerAdView
				.getLayoutParams();
		int width = activity.footerAdView.getMeasuredWidth();
		params.width = width;
		// keep the 720x220 aspect ratio
		params.height = ((int) (0.5F + width * 220 / 720.0F));
		activity.footerAdView.setLayoutParams(params);
		activity.footerAdView.getViewTreeObserver()
				.removeOnPreDrawListener(this);
		// Returning false cancels this drawing pass, so the next pass uses the new size.
		return false;
	}
}

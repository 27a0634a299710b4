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
		int i = this.activity.floatAdContainer.getMeasuredWidth();
		// banner height for a 640x100 aspect ratio
		int j = 100 * i / 640;
		ViewGroup.LayoutParams localLayoutParams1 = this.activity.floatAdContainer
				.getLayoutParams();
		localLayoutParams1.width = i;
		localLayoutParams1.height = j;
		this.activity.floatAdContainer.setLayoutParams(localLayoutParams1);
		ViewGroup.LayoutParams localLayoutParams2 = this.activity.adImage
				.getLayoutParams();
		localLayoutParams2.width = i;
		localLayoutParams2.height = j;
		this.activity.adImage.setLayoutParams(localLayoutParams2);
		ViewGroup.LayoutParams localLayoutParams3 = this.activity.thumbAdImage
				.getLayoutParams();
		// The thumbnail is a square with the same height as the banner.
		localLayoutParams3.width = j;
		localLayoutParams3.height = j;
		this.activity.thumbAdImage.setLayoutParams(localLayoutParams3);
		// Runs only once. Removing the listener and returning false skips this frame, so the next
		// draw uses the new sizes.
		this.activity.floatAdContainer.getViewTreeObserver()
				.removeOnPreDrawListener(this);
		return false;
	}
}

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
		ViewGroup.LayoutParams localLayoutParams = activity.footerAdView
				.getLayoutParams();
		int i = activity.footerAdView.getMeasuredWidth();
		localLayoutParams.width = i;
		// keep the 720x220 aspect ratio
		localLayoutParams.height = ((int) (0.5F + i * 220 / 720.0F));
		activity.footerAdView.setLayoutParams(localLayoutParams);
		// Removed after one pass so the size is set only once. Returning false skips this frame;
		// the next draw uses the new size.
		activity.footerAdView.getViewTreeObserver()
				.removeOnPreDrawListener(this);
		return false;
	}
}

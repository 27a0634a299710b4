package com.cyveren.abiteofchina2.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/*
 * 根据宽度调整底部headline的高度
 */
class BottomHeadlinePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	BottomHeadlinePreDrawListener(HomeFragment homeFragment) {
		this.fragment = homeFragment;
	}

	final HomeFragment fragment;

	@Override
	public boolean onPreDraw() {
		View view = fragment.headlineView;
		ViewGroup.LayoutParams rParams = view.getLayoutParams();
		rParams.width = view.getWidth();
		// The same 620:300 banner ratio as the episode rows (HomeBannerSizeListener).
		rParams.height = (int) (view.getWidth() * 300.0F / 620.0F);
		view.setLayoutParams(rParams);
		// Runs once; returning false skips this frame, so the next pass uses the new size.
		view.getViewTreeObserver().removeOnPreDrawListener(this);
		return false;
	}
}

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
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = view.getWidth();
		// The same 620:300 banner ratio as the episode rows (HomeBannerSizeListener).
		params.height = (int) (view.getWidth() * 300.0F / 620.0F);
		view.setLayoutParams(params);
		// Runs once; returning false skips this frame, so the next pass uses the new size.
		view.getViewTreeObserver().removeOnPreDrawListener(this);
		return false;
	}
}

/*
 * Sizes a banner view once before drawing, so that its height follows its width in a 620 to 300
 * ratio.
 */
package com.cyveren.abiteofchina2.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/*
 * 根据banner宽度调整高度
 */
class HomeBannerSizeListener implements ViewTreeObserver.OnPreDrawListener {

	private final View view;

	HomeBannerSizeListener(HomeFragment homeFragment, View view) {
		this.fragment = homeFragment;
		this.view = view;
	}

	final HomeFragment fragment;

	@Override
	public boolean onPreDraw() {
		int width = this.view.getWidth();

		ViewGroup.LayoutParams params = this.view.getLayoutParams();
		params.width = width;
		// For example, a width of 1240 gives a height of 600; fractional results are truncated by
		// the int cast.
		params.height = (int) (width * 300.0F / 620.0F);
		this.view.setLayoutParams(params);
		// Removed after one pass, and returning false skips this frame so the new size applies on
		// the next draw.
		this.view.getViewTreeObserver().removeOnPreDrawListener(this);
		return false;
	}
}

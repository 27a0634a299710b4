/*
 * Tracks the pair pager's selected page and highlights that page's dot in the indicator. The
 * scroll callbacks are ignored.
 */
package com.cyveren.recipe.widget;

import android.widget.ImageView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.view.ViewPager;

class PairViewPagerPageListener implements ViewPager.OnPageChangeListener {
	PairViewPagerPageListener(PairViewPager pairViewPager) {
		this.owner = pairViewPager;
	}

	final PairViewPager owner;

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		owner.currIndex = position;
		// pointViews is indexed by page. For example, with three dots and position 1, the middle
		// dot gets the focus image and the other two get the normal image.
		for (int i = 0; i < owner.pointViews.size(); i++) {
			ImageView point = owner.pointViews.get(i);
			if (i == position) {
				point.setImageResource(R.drawable.navigation_point_focus);
			} else {
				point.setImageResource(R.drawable.navigation_point_normal);

			}
		}
	}
}

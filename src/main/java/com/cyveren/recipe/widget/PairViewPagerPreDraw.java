/*
 * Sizes the pager once, before its first draw, using half its measured width less a 5 dp gap and
 * the preferW:preferH ratio.
 */
package com.cyveren.recipe.widget;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.cyveren.appsupport.Util;

class PairViewPagerPreDraw implements ViewTreeObserver.OnPreDrawListener {
	PairViewPagerPreDraw(PairViewPager pairViewPager) {
		this.owner = pairViewPager;
	}

	final PairViewPager owner;

	@Override
	public boolean onPreDraw() {
		// Example: a width of 730 px with 5 dp at 10 px gives w = 360. With preferW 16 and preferH
		// 9, h = 3240/16 + 0.5, truncated to 203.
		int w = (owner.viewPager.getMeasuredWidth() - Util.dpToPx(owner.getContext(), 5.0f)) / 2;
		int h = (int) ((float) (owner.preferH * w) / owner.preferW + 0.5f);
		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) owner.viewPager.getLayoutParams();
		p.weight = w;
		p.height = h;
		owner.viewPager.setLayoutParams(p);
		owner.viewPager.getViewTreeObserver().removeOnPreDrawListener(this);
		// The listener was removed above, so this runs once; returning false cancels the current
		// draw.
		return false;
	}
}

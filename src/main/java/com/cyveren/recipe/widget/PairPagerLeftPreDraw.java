/*
 * Sizes the left pair cell once its width is known. It sets the cell and its image to a height
 * that keeps the preferW:preferH ratio, then re-lays out the page.
 */
package com.cyveren.recipe.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.cyveren.abiteofchina2yq.R;

class PairPagerLeftPreDraw implements ViewTreeObserver.OnPreDrawListener {
	PairPagerLeftPreDraw(PairPagerItem pairPagerItem) {
		this.owner = pairPagerItem;
	}

	final PairPagerItem owner;

	@Override
	public boolean onPreDraw() {
		int w = owner.leftPressLayout.getMeasuredWidth();
		// Until the layout has a width, the listener stays attached and tries again on the next
		// pre-draw. Example: preferW 300, preferH 200 and w 150 give h = 100.
		if (w != 0) {
			int h = (int) ((float) (owner.preferH * w) / owner.preferW + 0.5f);
			ViewGroup.LayoutParams p = owner.leftPressLayout.getLayoutParams();
			p.width = w;
			p.height = h;
			owner.leftPressLayout.setLayoutParams(p);
			owner.leftPressLayout.getViewTreeObserver().removeOnPreDrawListener(this);

			View v = owner.leftPressLayout.findViewById(R.id.pair_image);
			ViewGroup.LayoutParams vp = v.getLayoutParams();
			vp.width = w;
			vp.height = h;
			v.setLayoutParams(vp);

			owner.pageView.requestLayout();

		}
		// Returning false cancels this draw pass, so the next pass uses the new sizes.
		return false;
	}
}

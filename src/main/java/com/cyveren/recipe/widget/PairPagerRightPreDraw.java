/*
 * Sizes the right pair cell once its width is known. It gives the cell and its image the height
 * that keeps the preferW:preferH ratio, then re-lays out the page.
 */
package com.cyveren.recipe.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.cyveren.abiteofchina2yq.R;

class PairPagerRightPreDraw implements ViewTreeObserver.OnPreDrawListener {
	PairPagerRightPreDraw(PairPagerItem pairPagerItem) {
		this.owner = pairPagerItem;
	}

	final PairPagerItem owner;

	@Override
	public boolean onPreDraw() {
		int w = owner.rightPressLayout.getMeasuredWidth();
		if (w != 0) {
			// Rounds to the nearest pixel: preferW 4, preferH 3 and w 333 give 999/4 = 249.75,
			// plus 0.5, truncated to 250.
			int h = (int) ((float) (owner.preferH * w) / owner.preferW + 0.5f);
			ViewGroup.LayoutParams p = owner.rightPressLayout.getLayoutParams();
			p.width = w;
			p.height = h;

			owner.rightPressLayout.setLayoutParams(p);
			// The listener is removed after the first sized pass, so sizing runs only once; a zero
			// width leaves it attached for the next pass.
			owner.rightPressLayout.getViewTreeObserver().removeOnPreDrawListener(this);
			View v = owner.rightPressLayout.findViewById(R.id.pair_image);
			ViewGroup.LayoutParams vp = v.getLayoutParams();
			vp.width = w;
			vp.height = h;
			v.setLayoutParams(vp);
			owner.pageView.requestLayout();
		}
		// Returning false skips the current frame, which was laid out with the old size.
		return false;
	}
}

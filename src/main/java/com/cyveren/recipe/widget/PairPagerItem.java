/*
 * A base class for a pager page split into a left and a right pressable area. The constructor
 * stores the preferred size, inflates v_pair_view_pager_item, and registers a pre-draw listener on
 * each half, each built with this item. Subclasses supply per-position loading in request and
 * release in free.
 */
package com.cyveren.recipe.widget;

import android.content.Context;
import android.view.View;

import com.cyveren.abiteofchina2yq.R;

public abstract class PairPagerItem {
	protected View leftPressLayout;
	protected View rightPressLayout;
	public View pageView;
	int preferW;
	int preferH;

	public PairPagerItem(Context c, int preferW, int preferH) {
		this.preferW = preferW;
		this.preferH = preferH;
		pageView = View.inflate(c, R.layout.v_pair_view_pager_item, null);
		leftPressLayout = pageView.findViewById(R.id.pair_layout_left_press);
		rightPressLayout = pageView.findViewById(R.id.pair_layout_right_press);
		leftPressLayout.getViewTreeObserver().addOnPreDrawListener(new PairPagerLeftPreDraw(this));
		rightPressLayout.getViewTreeObserver().addOnPreDrawListener(new PairPagerRightPreDraw(this));
	}

	public abstract void request(int position);

	public abstract void free(int position);

}

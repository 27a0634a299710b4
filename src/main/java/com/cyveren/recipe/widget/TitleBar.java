/*
 * A title bar with left, center and right slots, each a LinearLayout found by id in
 * onFinishInflate. The add and clear methods forward to those containers, so they can only be used
 * after inflation has finished; before that the fields are null.
 */
package com.cyveren.recipe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyveren.abiteofchina2yq.R;

public class TitleBar extends RelativeLayout {

	private LinearLayout leftContainer;

	private LinearLayout rightContainer;

	private LinearLayout centerContainer;

	public TitleBar(Context context) {
		super(context);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addCenterView(View child) {
		centerContainer.addView(child);
	}

	public void addLeftView(View child) {
		leftContainer.addView(child);
	}

	public void addRightView(View child) {
		rightContainer.addView(child);
	}

	/**
	 * Empties the center, left and right containers, in that order.
	 */
	public void clearAll() {
		clearCenterView();
		clearLeftView();
		clearRightView();
	}

	public void clearCenterView() {
		centerContainer.removeAllViews();
	}

	public void clearLeftView() {
		leftContainer.removeAllViews();
	}

	public void clearRightView() {
		rightContainer.removeAllViews();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		leftContainer = (LinearLayout) findViewById(R.id.title_bar_left_container);
		rightContainer = (LinearLayout) findViewById(R.id.title_bar_right_container);
		centerContainer = (LinearLayout) findViewById(R.id.title_bar_center_container);
	}
}

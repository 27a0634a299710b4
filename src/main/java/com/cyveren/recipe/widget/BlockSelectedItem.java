/*
 * Relative layout that ignores selection and pressed state. setSelected, dispatchSetSelected and
 * dispatchSetPressed have empty bodies, so neither this view nor its children take those states
 * from a parent or list. Focus changes pass through to the base class unchanged.
 */
package com.cyveren.recipe.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BlockSelectedItem extends RelativeLayout {

	public BlockSelectedItem(Context context) {
		super(context);

	}

	public BlockSelectedItem(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public BlockSelectedItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void dispatchSetSelected(boolean selected) {
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	@Override
	protected void dispatchSetPressed(boolean pressed) {
	}

	@Override
	public void setSelected(boolean selected) {
	}

}

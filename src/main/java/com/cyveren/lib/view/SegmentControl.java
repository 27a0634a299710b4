/*
 * Treats its children as mutually exclusive segments. Every touch is intercepted; the child under
 * the touch point gets focus and becomes non-clickable, and the previous one is made clickable
 * again. A ChangeFocusListener receives onBlur and onFocus. With no listener set, changeFocus does
 * nothing, so focus cannot move. setEnabled(false) makes touches be swallowed with no focus
 * change.
 */
package com.cyveren.lib.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class SegmentControl extends LinearLayout {
	private View focused;
	private ChangeFocusListener listener;
	
	private boolean enable = true;
	
	public SegmentControl(Context context) {
		super(context);
	}

	public SegmentControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void changeFocus(int index) {
		View newFocused = getChildAt(index);
		changeFocus(newFocused, focused);
	}

	protected void changeFocus(View newFocused, View oldFocused) {

		if (listener != null) {
			if (oldFocused != null) {
				// Only the current focus is compared; choosing the segment that is already focused
				// fires no callbacks.
				if (newFocused == focused) {
					return;
				} else {
					oldFocused.setClickable(true);
					listener.onBlur(oldFocused, this.getFocusIndex());
				}

			}
			focused = newFocused;
			// The new view must be an existing child; an out-of-range index gives a null view
			// here.
			focused.setClickable(false);
			listener.onFocus(focused, this.getFocusIndex());
		}
	}

	public int getFocusIndex() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			if (focused != null && focused == this.getChildAt(i))
				return i;
		}

		// Also returns 0 when nothing is focused.
		return 0;
	}

	public void notifyDataChanged() {
		this.setChangeFocusListener(listener);
	}


	protected void onFinishInflate() {
		super.onFinishInflate();
		// The first child gets focus after inflation, without any listener callbacks.
		this.setDefaultFocus(0);
	}
	
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if(!enable) return true;
		
		int x = (int) event.getX();
		int y = (int) event.getY();

		int count = this.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			Rect rect = new Rect(child.getLeft(), child.getTop(),
					child.getRight(), child.getBottom());
			if (rect.contains(x, y)) {
				this.changeFocus(child, focused);
				break;
			}
		}
		// Always true, so children never get touches; a touch outside every child leaves focus
		// unchanged.
		return true;
	}

	public void setChangeFocusListener(ChangeFocusListener listener) {
		this.listener = listener;
	}

	public void setDefaultFocus(int index) {
		focused = getChildAt(index);
		if (focused != null) {
			focused.setClickable(false);
		}
	}
	
	public void setEnabled(boolean enable){
		super.setEnabled(enable);
		this.enable = enable;
	}
}

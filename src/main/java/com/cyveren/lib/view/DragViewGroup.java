package com.cyveren.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Stacks its children top to bottom. A child dragged up or down and let go takes the place where
 * its middle was dropped; it and the children it passed slide to their new places.
 */
public class DragViewGroup extends ViewGroup {
    /**
     * The child last dropped, while it slides to its place.
     */
    View dragTarget;
    private View dragging;
    private final int touchSlop;
    private float downY;
    private float lastY;

    public DragViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int childWidth = getChildMeasureSpec(widthMeasureSpec, 0, LayoutParams.MATCH_PARENT);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height += child.getMeasuredHeight();
        }
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, top, r - l, top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
    }

    private View childAt(float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragging = childAt(ev.getY());
            downY = lastY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragging != null
                && Math.abs(ev.getY() - downY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = childAt(ev.getY());
                downY = lastY = ev.getY();
                return dragging != null;
            case MotionEvent.ACTION_MOVE:
                if (dragging != null) {
                    dragging.offsetTopAndBottom((int) (ev.getY() - lastY));
                    lastY = ev.getY();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != null) {
                    drop();
                }
                break;
        }
        return true;
    }

    private void drop() {
        dragTarget = dragging;
        dragging = null;
        int middle = (dragTarget.getTop() + dragTarget.getBottom()) / 2;
        // Its new index is the number of the other children whose middle it passed.
        int to = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != dragTarget && middle > (child.getTop() + child.getBottom()) / 2) {
                to++;
            }
        }
        removeView(dragTarget);
        addView(dragTarget, to);
        // Each child that moves slides from where it showed to its new place.
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTop() != top) {
                Animation a = new TranslateAnimation(0, 0, child.getTop() - top, 0);
                a.setDuration(200);
                a.setAnimationListener(child == dragTarget ? new DragTargetAnimationListener(this)
                        : new DragViewAnimationEndListener(this, child));
                child.startAnimation(a);
            }
            top += child.getMeasuredHeight();
        }
    }
}

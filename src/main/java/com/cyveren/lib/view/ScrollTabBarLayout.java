/*
 * Tab row inside the scroll tab bar. It paints the adapter's focus drawable behind the tabs,
 * limited to the bar's shared focus rectangle, and on a press inside a tab it reports the coming
 * focus change and starts the scroll animation. Each layout pass has the bar recompute that
 * rectangle, which FocusAnimationThread then shifts while animating.
 */
package com.cyveren.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

class ScrollTabBarLayout extends LinearLayout {
    final ScrollTabBar bar;

    ScrollTabBarLayout(ScrollTabBar bar, Context context) {
        super(context);
        this.bar = bar;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The focus drawable is painted before super.dispatchDraw so the tab children draw over
        // it, and save/restore stops the clip from cutting off those children.
        canvas.save();
        canvas.clipRect(bar.mFocusBgRect);
        Drawable bgDrawable = bar.mAdapter.getFocusDrawable();
        bgDrawable.setBounds(new Rect(bar.mFocusBgRect.left,
                bar.mFocusBgRect.top, bar.mFocusBgRect.right,
                bar.mFocusBgRect.bottom));
        bgDrawable.draw(canvas);
        canvas.restore();

        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        int eventX = (int) ev.getX();
        int eventY = (int) ev.getY();

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // On press, checks every tab's bounds against the touch point; for each hit it posts
            // message 3 (focus about to move from mFocusIndex to i) and starts the scroll
            // animation toward that tab.
            for (int i = 0; i < bar.mAdapter.getCount(); i++) {
                View childView = bar.getChildByIndex(i);
                int left = childView.getLeft();
                int top = childView.getTop();
                int right = childView.getRight();
                int bottom = childView.getBottom();
                Rect area = new Rect(left, top, right, bottom);
                if (area.contains(eventX, eventY)) {
                    bar.mHandler.sendMessage(Message.obtain(bar.mHandler, 3,
                            bar.mFocusIndex, i));
                    bar.startScrollAnimation(childView);
                }
            }
            break;
        }

        // Returning the superclass result leaves the press for the tab views to receive as usual.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after the children are placed, so the bar recomputes its focus rectangle against
        // their new positions.
        bar.calFocusBgRect();
    }
}

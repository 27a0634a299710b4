/*
 * Horizontal scroller for the tab bar that, on each finger lift, records the scroll position into
 * the bar and refreshes its arrows.
 */
package com.cyveren.lib.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

class ScrollTabBarScrollView extends HorizontalScrollView {
    final ScrollTabBar bar;

    ScrollTabBarScrollView(ScrollTabBar bar, Context context) {
        super(context);
        this.bar = bar;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_UP:
            // The previous position moves into mLastScrollX; if a lift leaves a nonzero position
            // unchanged, for example two lifts both at 240, that position is stored as mMaxScrollX
            // and the event is consumed.
            bar.mLastScrollX = bar.mCurrentScrollX;
            bar.mCurrentScrollX = bar.mHorizontalScrollView.getScrollX();
            if ((bar.mLastScrollX == bar.mCurrentScrollX)
                    && (bar.mLastScrollX != 0)) {
                bar.mMaxScrollX = bar.mCurrentScrollX;
                bar.updateArrow();
                return true;
            }
            bar.updateArrow();
            break;
        }
        return super.onTouchEvent(ev);
    }
}

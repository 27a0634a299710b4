package com.cyveren.lib.view.swipeback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Watches every touch that passes through it, without taking it from its children, and tells its
 * listeners of a sideways swipe: a move of more than a fifth of its width, mostly sideways, that
 * no child (a pager, a scrolling list) claimed for itself.
 */
public class SwipeBackLayout extends FrameLayout {

    public interface SwipeListener {
        void onSwipeFromLeftToRight();

        void onSwipeFromRightToLeft();
    }

    private final ArrayList<SwipeListener> listeners = new ArrayList<SwipeListener>();
    private boolean enableGesture = true;
    private boolean childClaimed;
    private float downX;
    private float downY;

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        childClaimed |= disallow;
        super.requestDisallowInterceptTouchEvent(disallow);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            childClaimed = false;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && enableGesture && !childClaimed) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > getWidth() / 5 && Math.abs(dx) > 2 * Math.abs(ev.getY() - downY)) {
                for (SwipeListener listener : new ArrayList<SwipeListener>(listeners)) {
                    if (dx > 0) {
                        listener.onSwipeFromLeftToRight();
                    } else {
                        listener.onSwipeFromRightToLeft();
                    }
                }
            }
        }
        // The whole gesture is kept, so that its end is seen even where no child wants it.
        return handled || enableGesture;
    }
}

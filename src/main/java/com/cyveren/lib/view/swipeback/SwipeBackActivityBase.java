package com.cyveren.lib.view.swipeback;

/**
 * An activity that closes by a swipe from left to right.
 */
public interface SwipeBackActivityBase {
    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);
}

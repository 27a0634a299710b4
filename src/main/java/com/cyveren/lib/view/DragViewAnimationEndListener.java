/*
 * When an animation on the given view ends, clears that animation from the view and asks the
 * owning drag group for a new layout pass; start and repeat events are ignored.
 */
package com.cyveren.lib.view;

import android.view.View;
import android.view.animation.Animation;

class DragViewAnimationEndListener implements Animation.AnimationListener {
    final DragViewGroup group;
    private final View view;

    DragViewAnimationEndListener(DragViewGroup group, View view) {
        this.group = group;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
        group.requestLayout();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}

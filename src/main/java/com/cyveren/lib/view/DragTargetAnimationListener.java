/*
 * Animation listener that clears the animation attached to the drag group's drag target once that
 * animation ends; start and repeat events are ignored.
 */
package com.cyveren.lib.view;

import android.view.animation.Animation;

class DragTargetAnimationListener implements Animation.AnimationListener {
    final DragViewGroup group;

    DragTargetAnimationListener(DragViewGroup group) {
        this.group = group;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        group.dragTarget.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}

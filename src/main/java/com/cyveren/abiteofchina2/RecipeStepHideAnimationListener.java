/*
 * Listens to the tips hide animation and, only once it ends, collapses the tips content and widens
 * the tips title to the full screen width.
 */
package com.cyveren.abiteofchina2;

import android.view.View;
import android.view.animation.Animation;

/**
 * 隐藏小贴士的动画效果监听器
 */
class RecipeStepHideAnimationListener implements Animation.AnimationListener {
    final RecipeStepActivity activity;

    RecipeStepHideAnimationListener(RecipeStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Done at the end rather than at the start so the content stays visible while the
        // animation plays.
        activity.tipsContentContainer.setVisibility(View.GONE);
        activity.setTipsTitleWidth(activity.getScreenWidth());
    }
}

package com.cyveren.abiteofchina2;

import android.view.animation.Animation;

/**
 * 显示小贴士的动画效果监听器
 */
class RecipeStepShowAnimationListener implements Animation.AnimationListener {
    final RecipeStepActivity activity;

    RecipeStepShowAnimationListener(RecipeStepActivity activity) {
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
        // RecipeStepToggleClickListener already showed the content and widened the title before
        // the slide started, so nothing is left to do here.
    }
}

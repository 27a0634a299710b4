/*
 * Click handler that hides the tips on the cooking step page by delegating to the activity's
 * hideTips.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

/**
 * 点击后隐藏小贴士
 */
class RecipeStepHideTipsClickListener implements View.OnClickListener {
    final RecipeStepActivity activity;

    RecipeStepHideTipsClickListener(RecipeStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideTips();
    }
}

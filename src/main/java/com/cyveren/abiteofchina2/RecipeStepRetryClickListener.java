package com.cyveren.abiteofchina2;

import android.view.View;

/**
 * 点击后隐藏小贴士
 */
class RecipeStepRetryClickListener implements View.OnClickListener {
    final RecipeStepActivity activity;

    RecipeStepRetryClickListener(RecipeStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only hides the tips; no request is made here.
        activity.hideTips();
    }
}

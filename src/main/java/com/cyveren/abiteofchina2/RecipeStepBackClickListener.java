/*
 * Click handler for the back button on the cooking step page; it finishes the step activity.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

/**
 * 在做菜页面，点击返回按钮关闭页面
 */
class RecipeStepBackClickListener implements View.OnClickListener {
    final RecipeStepActivity activity;

    RecipeStepBackClickListener(RecipeStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

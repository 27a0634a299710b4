/*
 * Click handler for the list page's navigation back button; it finishes the recipe list activity,
 * the same action as the other back listener.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

/**
 * 浏览菜谱列表页面，点击返回按钮，关闭页面
 */
class RecipeListNavBackClickListener implements View.OnClickListener {
    final RecipeListActivity activity;

    RecipeListNavBackClickListener(RecipeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

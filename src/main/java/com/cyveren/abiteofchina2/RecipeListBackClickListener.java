/*
 * Click handler that finishes the recipe list activity it was built with, closing the list page.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

/**
 * 浏览菜谱列表页面，点击后关闭页面
 */
class RecipeListBackClickListener implements View.OnClickListener {
    final RecipeListActivity activity;

    RecipeListBackClickListener(RecipeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Hides the suggestion list whenever the recipe list is touched.
 */
package com.cyveren.abiteofchina2;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸菜谱列表时隐藏搜索提示列表
 */
class RecipeListTouchListener implements View.OnTouchListener {
    final RecipeListActivity activity;

    RecipeListTouchListener(RecipeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.suggestListView.setVisibility(View.GONE);
        // Returning false leaves the touch unconsumed, so the list still scrolls and handles
        // clicks normally.
        return false;
    }
}

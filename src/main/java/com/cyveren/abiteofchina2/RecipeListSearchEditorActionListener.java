/*
 * Handles the keyboard's editor action on the search field by running the same performSearch(200)
 * call as the search button.
 */
package com.cyveren.abiteofchina2;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 搜索菜谱，点击键盘上的确认键
 */
class RecipeListSearchEditorActionListener implements TextView.OnEditorActionListener {
    final RecipeListActivity activity;

    RecipeListSearchEditorActionListener(RecipeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.performSearch(200);
        // Returning true marks the action as consumed, so the default handling for that key does
        // not run.
        return true;
    }
}

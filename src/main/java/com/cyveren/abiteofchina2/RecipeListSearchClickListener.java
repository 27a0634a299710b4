/*
 * Click handler for the search button; it starts a search through the activity's performSearch,
 * passing the same fixed argument 200 that the keyboard action uses.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

/**
 * 点击搜索按钮，按照输入框内的文字搜索
 */
class RecipeListSearchClickListener implements View.OnClickListener {
    final RecipeListActivity activity;

    RecipeListSearchClickListener(RecipeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.performSearch(200);

    }
}

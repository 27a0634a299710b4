/*
 * Asks the activity for the next page of ingredient recipes whenever the scroll listener calls
 * onLoadMore.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.widget.LoadMoreScrollListener;

class IngredientDetailLoadListener extends LoadMoreScrollListener {
    final IngredientDetailActivity activity;

    IngredientDetailLoadListener(IngredientDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadRecipes();
    }
}

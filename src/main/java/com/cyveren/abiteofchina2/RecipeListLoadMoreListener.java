/*
 * Scroll listener that asks the activity for the next batch when the base class reports a
 * load-more point, calling loadRecipes(false), unlike pull-to-refresh, which passes true.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.widget.LoadMoreScrollListener;

/**
 * 上拉加载更多菜谱列表
 */
class RecipeListLoadMoreListener extends LoadMoreScrollListener {
    final RecipeListActivity activity;

    RecipeListLoadMoreListener(RecipeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadRecipes(false);
    }
}

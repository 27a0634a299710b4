/*
 * Pull-to-refresh handler that rewinds the list offset and reloads in refresh mode.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.recipe.widget.PullToRefreshListView;

/**
 * 下拉刷新菜谱列表
 */
class RecipeListRefreshListener implements PullToRefreshListView.OnRefreshListener {
    final RecipeListActivity activity;

    RecipeListRefreshListener(RecipeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Reset before loadRecipes runs, so the result and error runnables see a first-batch
        // state; the error path uses pageIndex 0 to pick the empty-list message.
        activity.pageIndex = 0;
        activity.loadRecipes(true);
    }
}

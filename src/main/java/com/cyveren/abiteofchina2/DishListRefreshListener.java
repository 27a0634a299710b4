/*
 * Starts a pull-to-refresh load from the first page.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.recipe.widget.PullToRefreshListView;

class DishListRefreshListener implements PullToRefreshListView.OnRefreshListener {

    final DishListActivity activity;
    DishListRefreshListener(DishListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The offset is reset to 0 and the loading flag set before loadData(true), so the request
        // starts from the first page.
        activity.offset = 0;
        activity.loading = true;
        activity.loadData(true);
    }
}

/*
 * Asks the dish list activity to load the next page without refreshing when the scroll listener
 * signals load more.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.widget.LoadMoreScrollListener;

class DishListLoadMoreListener extends LoadMoreScrollListener {

    final DishListActivity activity;
    DishListLoadMoreListener(DishListActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadData(false);
    }
}

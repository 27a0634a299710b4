/*
 * Handles a pull-to-refresh on one tab by zeroing its offset and reloading it with refresh true.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.recipe.widget.PullToRefreshListView;

class PullRefreshListener
implements PullToRefreshListView.OnRefreshListener {
    final UserListActivity.UserListPage page;
    private final int position;

    PullRefreshListener(UserListActivity.UserListPage userListPage, int position) {
        this.page = userListPage;
        this.position = position;
    }

    @Override
    public void onRefresh() {
        // Success tasks add pageSize to the offset, so without this reset the reload would
        // continue from the old position.
        this.page.offset = 0;
        this.page.activity.loadPage(this.position, true);
    }
}

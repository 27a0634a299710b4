/*
 * Scroll listener for one tab. When the list asks for more, it calls loadPage with refresh false,
 * so the returned page is added after the rows already shown.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.widget.LoadMoreScrollListener;

class UserListLoadMoreListener
extends LoadMoreScrollListener {
    final UserListActivity.UserListPage page;
    private final int position;

    UserListLoadMoreListener(UserListActivity.UserListPage userListPage, int position) {
        this.page = userListPage;
        this.position = position;
    }

    @Override
    public void onLoadMore() {
        this.page.activity.loadPage(this.position, false);
    }
}

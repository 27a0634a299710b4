/*
 * Retry action for a tab's network error view. A click reloads that tab through loadPage with
 * refresh false, leaving the tab's offset as it was, unlike a pull refresh.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.recipe.widget.NetWorkView;

class NetWorkRetryListener
implements NetWorkView.NetWorkViewClickListener {
    final UserListActivity.UserListPage page;
    private final int position;

    NetWorkRetryListener(UserListActivity.UserListPage userListPage, int position) {
        this.page = userListPage;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.page.activity.loadPage(this.position, false);
    }
}

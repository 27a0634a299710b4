/*
 * Bridges the list's pull-to-refresh gesture to the owning user-list activity, asking it to reload
 * its data with the refresh flag set to true.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.recipe.widget.PullToRefreshListView;

class AbstractUserListRefreshListener implements PullToRefreshListView.OnRefreshListener {

    final AbstractUserListActivity activity;
    AbstractUserListRefreshListener(AbstractUserListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadData(true);
    }
}

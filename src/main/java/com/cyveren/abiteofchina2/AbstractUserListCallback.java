package com.cyveren.abiteofchina2;

import com.cyveren.widget.LoadMoreScrollListener;

/**
 * When the list scrolls to its end, asks the activity for more users, passing false to loadData.
 */
class AbstractUserListCallback extends LoadMoreScrollListener {
	AbstractUserListCallback(AbstractUserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadData(false);
	}

	final AbstractUserListActivity activity;
}

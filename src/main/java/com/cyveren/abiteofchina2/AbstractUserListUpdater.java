/*
 * Applies one loaded page of users to the activity's list: it clears the list first if a
 * pull-to-refresh was pending, then appends the page and advances the offset by 15. It then sets
 * the footer from the page size and makes pull-to-refresh available again.
 */
package com.cyveren.abiteofchina2;

import java.util.List;

class AbstractUserListUpdater implements Runnable {

	final AbstractUserListActivity activity;
	private final List items;

	AbstractUserListUpdater(AbstractUserListActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void run() {
		if (!this.activity.isDestory()) {
			if (activity.refreshing)
				activity.resetList();
			this.activity.refreshing = false;
			this.activity.offset = (15 + this.activity.offset);
			this.activity.items.addAll(this.items);
			activity.adapter.notifyDataSetChanged();
			// A page of exactly 15 means more may follow. A shorter page ends paging, and the
			// no-users message shows only when the whole list is still empty.
			if (this.items.size() != 15) {
				if (this.activity.items.size() == 0)
					this.activity.footerView.showNoData("没有用户");
				else
					this.activity.footerView.showEnding();
			} else {
				this.activity.footerView.showMoreItem();
				this.activity.autoLoadListener.setLoadMoreEnabled(true);
			}
			this.activity.listView.onRefreshComplete();
			this.activity.listView.setRefreshable(true);
		}
	}

}

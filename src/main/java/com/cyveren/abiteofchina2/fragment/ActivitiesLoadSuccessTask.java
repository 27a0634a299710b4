/*
 * Applies a successful activities response on the handler's thread. It replaces or appends to the
 * fragment's items, advances pageIndex and picks the footer state from how many items the page
 * returned.
 */
package com.cyveren.abiteofchina2.fragment;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.recipe.bean.ActivitiesBean;
import com.cyveren.webapi.bean.Bean;

class ActivitiesLoadSuccessTask implements Runnable {

	final ActivitiesRequestCallback callback;

	private final boolean isRefresh;
	private final Bean response;

	ActivitiesLoadSuccessTask(
			ActivitiesRequestCallback activitiesRequestCallback,
			boolean refresh, Bean bean) {
		this.callback = activitiesRequestCallback;
		this.isRefresh = refresh;
		this.response = bean;
	}

	@Override
	public void run() {
		try {
			if (this.callback.acitivitiesFragmet.isDestroyed())
				return;

			// A refresh starts over, so the old items are dropped before the new page is added.
			if (this.isRefresh) {
				this.callback.acitivitiesFragmet.items
						.clear();
			}

			ActivitiesBean list = (ActivitiesBean) this.response;

			this.callback.acitivitiesFragmet.items.addAll(list.activities);

			// pageIndex grows by 30 for each successful page, whatever count actually came back.
			this.callback.acitivitiesFragmet.pageIndex += 30;
			// Fewer than 30 items is taken as the last page; for example, 12 items show the end
			// marker, or the no-activities message if items is still empty. A full page of 30
			// shows the more-items footer and re-enables auto loading.
			if (list.activities.size() < 30) {
				if (this.callback.acitivitiesFragmet.items.isEmpty()) {
					this.callback.acitivitiesFragmet.footerView
							.showNoData("还没有活动");
				} else
					this.callback.acitivitiesFragmet.footerView
							.showEnding();
			} else {
				this.callback.acitivitiesFragmet.footerView
						.showMoreItem();
				this.callback.acitivitiesFragmet.autoLoadListener
						.setLoadMoreEnabled(true);
			}

			this.callback.acitivitiesFragmet.listView
					.onRefreshComplete();
			this.callback.acitivitiesFragmet.listView.setRefreshable(true);
			this.callback.acitivitiesFragmet.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
	}
}

/*
 * Pull to refresh resets pageIndex to 0 and reloads as a refresh, so the success task clears the
 * old items first.
 */
package com.cyveren.abiteofchina2.fragment;

import com.cyveren.recipe.widget.PullToRefreshListView;

class ActivitiesRefreshListener implements PullToRefreshListView.OnRefreshListener {

	final AcitivitiesFragmet acitivitiesFragmet;

	ActivitiesRefreshListener(AcitivitiesFragmet acitivitiesFragmet) {
		this.acitivitiesFragmet = acitivitiesFragmet;
	}

	@Override
	public void onRefresh() {
		this.acitivitiesFragmet.pageIndex = 0;
		this.acitivitiesFragmet.loadActivities(true);
	}
}

/*
 * On pull-to-refresh, sets the favorites page index back to 0 before loading with the refresh flag
 * set.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.recipe.widget.PullToRefreshListView;

class FavoritesRefreshListener implements PullToRefreshListView.OnRefreshListener {
	final MyFavoritesActivity activity;

	FavoritesRefreshListener(MyFavoritesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageIndex = 0;
		activity.loadFavorites(true);
	}
}

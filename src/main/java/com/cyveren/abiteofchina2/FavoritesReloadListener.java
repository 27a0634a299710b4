/*
 * Loads favorites with the refresh flag false when the scroll listener reports that more items are
 * wanted.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.widget.LoadMoreScrollListener;

class FavoritesReloadListener extends LoadMoreScrollListener {

	final MyFavoritesActivity activity;

	FavoritesReloadListener(MyFavoritesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		this.activity.loadFavorites(false);
	}
}

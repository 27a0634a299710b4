/*
 * Loads favorites again with refresh false when the network view is clicked, and, unlike
 * pull-to-refresh, leaves the page index as it is.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.recipe.widget.NetWorkView;

class FavoritesRetryClickListener implements NetWorkView.NetWorkViewClickListener {
	final MyFavoritesActivity activity;

	FavoritesRetryClickListener(MyFavoritesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.loadFavorites(false);
	}
}

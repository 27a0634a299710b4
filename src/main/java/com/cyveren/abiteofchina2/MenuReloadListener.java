/*
 * Fetches more menu recipes through loadRecipes when the scroll listener reports that more are
 * wanted.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.widget.LoadMoreScrollListener;

class MenuReloadListener extends LoadMoreScrollListener {
	final MenuActivity activity;

	MenuReloadListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadRecipes();
	}
}

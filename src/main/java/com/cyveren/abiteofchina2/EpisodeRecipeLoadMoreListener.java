/*
 * When the episode recipe list scrolls to its end, asks the activity for the next recipes through
 * loadRecipes.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.widget.LoadMoreScrollListener;

class EpisodeRecipeLoadMoreListener extends LoadMoreScrollListener {

	EpisodeRecipeLoadMoreListener(EpisodeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadRecipes();
	}

	final EpisodeDetailActivity activity;
}

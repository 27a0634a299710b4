/*
 * Handles a failed recipe request on the handler. An IOException shows the network message;
 * otherwise offset 0 means no page has loaded, so the not-found message shows, and a later offset
 * shows the end marker. It then ends the refresh state and allows pulling again.
 */
package com.cyveren.abiteofchina2.fragment;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.util.AppLogger;

import java.io.IOException;

class RecipesLoadErrorTask implements Runnable {
	final RecipesRequestCallback callback;
	private final Exception error;

	RecipesLoadErrorTask(RecipesRequestCallback callback, Exception error) {
		this.callback = callback;
		this.error = error;
	}

	@Override
	public void run() {
		try {
			if (this.callback.recipesFragment.isDestroyed())
				return;

			if (this.error instanceof IOException) {
				this.callback.recipesFragment.networkView
						.showNoData(this.callback.recipesFragment
								.getResources().getString(
										R.string.IOExceptionPoint));
			} else if (this.callback.recipesFragment.offset == 0) {
				this.callback.recipesFragment.networkView
						.showNoData("抱歉，还没有你要找的菜谱");
			} else {
				// This branch returns early when the list or the footer is missing, which also
				// skips ending the refresh state.
				if (this.callback.recipesFragment.recipeListView == null
						|| this.callback.recipesFragment.networkView == null) {
					return;
				}

				this.callback.recipesFragment.networkView.showEnding();
			}

			this.callback.recipesFragment.recipeListView.onRefreshComplete();
			this.callback.recipesFragment.recipeListView.setRefreshable(true);
		} catch (Exception ex) {
			AppLogger.logThrowable(ex);
		}
	}
}

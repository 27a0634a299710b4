/*
 * Handles a failed favorites page load on the handler's thread by updating the footer and
 * re-enabling pull-to-refresh, unless the activity is already destroyed.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.util.AppLogger;

import java.io.IOException;

class FavoritesLoadFailureTask implements Runnable {
	final FavoritesRecipeListCallback callback;
	private final Exception e;

	FavoritesLoadFailureTask(FavoritesRecipeListCallback callback, Exception e) {
		this.callback = callback;
		this.e = e;
	}

	@Override
	public void run() {
		MyFavoritesActivity activity = callback.activity;
		if (activity.isDestory()) {
			return;
		}
		try {
			// Network errors show a message in the footer; other errors show the ending marker.
			if (e instanceof IOException)
				activity.footerView.showNoData(activity.getResources().getString(R.string.IOExceptionPoint));
			else
				activity.footerView.showEnding();
			// Both calls run on either branch, so the list leaves its refreshing state and can be
			// pulled again; load-more is not re-enabled here.
			activity.listView.onRefreshComplete();
			activity.listView.setRefreshable(true);
		} catch (Exception ex) {
			AppLogger.logThrowable(ex);
		}
	}
}

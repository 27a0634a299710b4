/*
 * Wipes the stored search history and the in-memory copy, then refreshes both the history list and
 * the suggestion list so that neither keeps showing removed entries.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.cache.SearchHistoryCache;

class ClearHistoryClickListener implements View.OnClickListener {

	    final RecipeListActivity activity;

	    ClearHistoryClickListener(RecipeListActivity activity){
	        this.activity = activity;
	    }

	    @Override
	    public void onClick(View v) {
	        SearchHistoryCache.getInstance(activity.applicationContext).clearHistories(activity.applicationContext);
	        activity.searchHistory.clear();
	        activity.historyAdapter.notifyDataSetChanged();
	        activity.suggestAdapter.notifyDataSetChanged();
	    }

	}

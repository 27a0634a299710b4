/*
 * Saves one analytics record for the current search on a separate thread, passing the key's
 * hashCode, the analytics source and the key itself.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.analytics.Analytics;

class RecipeListStatsThread extends Thread {
	    final RecipeListActivity activity;

	    RecipeListStatsThread(RecipeListActivity activity){
	        this.activity = activity;
	    }

	    @Override
	    public void run() {
	        Analytics.save(activity.applicationContext, 27, activity.searchKey.hashCode(), activity.analyticsSource, 0, 0, activity.searchKey);
	    }
	}

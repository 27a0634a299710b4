/*
 * Reacts to the ad widget's delete click by removing the ad header from the recipe list on the UI
 * thread.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.recipe.widget.AdWidget;

class AdDeleteListener implements AdWidget.OnDeleteClickListener {

	    final RecipeListActivity activity;

	    AdDeleteListener(RecipeListActivity activity){
	        this.activity = activity;
	    }

	    @Override
	    public void onDeletel() {
	        activity.runOnUiThread(new RemoveAdHeaderRunnable(this));
	    }

	}

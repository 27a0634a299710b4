/*
 * Retries loading the recipe list when the network view is clicked, calling loadRecipes(false)
 * without resetting the page index.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.recipe.widget.NetWorkView;

class RetryClickListener implements NetWorkView.NetWorkViewClickListener {

	    final RecipeListActivity activity;

	    RetryClickListener(RecipeListActivity activity){
	        this.activity = activity;
	    }

	    @Override
	    public void onClick(View v) {
	        activity.loadRecipes(false);
	    }

	}

/*
 * Restarts recipe loading from the first page by zeroing pageIndex before calling
 * loadRecipes(true).
 */
package com.cyveren.abiteofchina2;

class ResetPageRunnable implements Runnable {

	    final RecipeListActivity activity;

	    ResetPageRunnable(RecipeListActivity activity){
	        this.activity = activity;
	    }

	    @Override
	    public void run() {
	        activity.pageIndex = 0;
	        activity.loadRecipes(true);
	    }

	}

/*
 * Finishes the image viewer activity when its close view is clicked.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class RecipeImageCloseClickListener implements View.OnClickListener {

	    final RecipeImageActivity activity;

	    RecipeImageCloseClickListener(RecipeImageActivity activity){
	        this.activity = activity;
	    }

	    @Override
	    public void onClick(View v) {
	        activity.finish();
	    }
	}

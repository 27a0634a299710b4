/*
 * Closes the recipe screen by finishing the activity when the back view is clicked.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class RecipeActivityBackClickListener implements View.OnClickListener {

	    final RecipeActivity activity;

	    RecipeActivityBackClickListener(RecipeActivity activity){
	        this.activity = activity;
	    }

	    @Override
	    public void onClick(View v) {
	        activity.finish();
	    }

	}

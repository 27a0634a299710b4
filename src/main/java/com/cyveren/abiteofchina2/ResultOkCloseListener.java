package com.cyveren.abiteofchina2;

import android.app.Activity;
import android.view.View;

/**
 * The upload button of the preview confirms the recipe to the screen that opened it.
 */
class ResultOkCloseListener implements View.OnClickListener {
	    final RecipeActivity activity;

	    ResultOkCloseListener(RecipeActivity activity){
	        this.activity = activity;
	    }

	    @Override
	    public void onClick(View v) {
	        activity.setResult(Activity.RESULT_OK);
	        activity.finish();
	    }
	}

package com.cyveren.abiteofchina2;

import android.view.View;

/**
 * The comment rows, the "全部N条" comments row, the no-comment row and the bottom bar's comment
 * cell all open the comments screen.
 */
class RecipeCommentsClickListener implements View.OnClickListener {
	    final RecipeActivity activity;

	    RecipeCommentsClickListener(RecipeActivity activity){
	        this.activity = activity;
	    }

	    @Override
	    public void onClick(View v) {
	        activity.openComments();
	    }
	}

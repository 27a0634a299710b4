package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.lib.analytics.Analytics;

class RecipeTagClickListener implements View.OnClickListener {
	    final RecipeActivity activity;

	    RecipeTagClickListener(RecipeActivity activity){
	        this.activity = activity;
	    }

	    @Override
	    public void onClick(View v) {
	        // Ignored in preview mode. The view's tag must hold the keyword String passed to
	        // onUserClick.
	        if (!activity.preview) {
	            String keyword = (String) v.getTag();
	            activity.onUserClick(keyword);
	            Analytics.save(activity.getApplicationContext(), 16, activity.recipeId, 1, 1, 0, null);
	        }
	    }
	}

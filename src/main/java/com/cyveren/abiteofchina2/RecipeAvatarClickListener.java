package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.lib.analytics.Analytics;

class RecipeAvatarClickListener implements View.OnClickListener {
	    final RecipeActivity activity;

	    RecipeAvatarClickListener(RecipeActivity activity){
	        this.activity = activity;
	    }

	    @Override
	    public void onClick(View v) {
	        // Ignored in preview mode. The view's tag must hold the user id String passed to
	        // onUserClick.
	        if (!activity.preview) {
	            String userId = (String) v.getTag();
	            activity.onUserClick(userId);
	            Analytics.save(activity.getApplicationContext(), 16, activity.recipeId, 1, 1, 0, null);
	        }
	    }
	}

/*
 * Opens RecipeImageActivity with the loaded recipe passed as the "recipe" extra; clicks do nothing
 * before the recipe has loaded or in preview mode.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.view.View;

class RecipeImageClickListener implements View.OnClickListener {
	    final RecipeActivity activity;

	    RecipeImageClickListener(RecipeActivity activity){
	        this.activity = activity;
	    }

	    @Override
	    public void onClick(View v) {
	        if (activity.recipe != null && !activity.preview) {
	            Intent intent = new Intent(activity.getApplicationContext(), RecipeImageActivity.class);
	            intent.putExtra("recipe", activity.recipe);
	            activity.startActivity(intent);
	        }
	    }
	}

package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.view.View;

/**
 * A step row opens the full-screen steps at that step; the "try_step_model" button opens them at
 * the first one.
 */
class RecipeStepClickListener implements View.OnClickListener {
	    final RecipeActivity activity;

	    RecipeStepClickListener(RecipeActivity activity){
	        this.activity = activity;
	    }

	    @Override
	    public void onClick(View v) {
	        Intent intent = new Intent(activity.getApplicationContext(), RecipeStepActivity.class);
	        intent.putExtra("recipe", activity.recipe);
	        Object tag = v.getTag();
	        intent.putExtra("position", tag instanceof RecipeActivity.StepHolder ? ((RecipeActivity.StepHolder) tag).position : 0);
	        activity.startActivity(intent);
	    }
	}

/*
 * When the clicked view's tag is 0 or 1, records the same analytics event as
 * HomeRecipeButtonListener and opens the recipe list of type 3; any other tag does nothing.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.view.View;

import com.cyveren.lib.analytics.Analytics;

class HomeRecipeListClickListener implements View.OnClickListener {
	HomeRecipeListClickListener(HomeActivity homeActivity) {
		this.activity = homeActivity;
	}

	@Override
	public void onClick(View view) {
		// The tag must be a non-null Integer, or the cast or the unboxing throws.
		int type = ((Integer) view.getTag()).intValue();
		if (type == 0 || type == 1) {
			Analytics.save(activity.getApplicationContext(), 25, 0, 1, 1, 0, null);
			Intent recipeIntent = new Intent(activity, RecipeListActivity.class);
			recipeIntent.putExtra("recipe_list_type", 3);
			activity.startActivity(recipeIntent);

		}
	}

	final HomeActivity activity;
}

/*
 * Records an analytics event and opens RecipeListActivity with recipe_list_type 3.
 * HomeRecipeListClickListener sends the same event and opens the same screen for tags 0 and 1.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.view.View;

import com.cyveren.lib.analytics.Analytics;

class HomeRecipeButtonListener implements View.OnClickListener {
	HomeRecipeButtonListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Analytics.save(activity.getApplicationContext(), 25, 0, 1, 1, 0, null);
		Intent intent = new Intent(activity, RecipeListActivity.class);
		intent.putExtra("recipe_list_type", 3);
		activity.startActivity(intent);
	}

	final HomeActivity activity;
}

/*
 * Opens RecipeActivity for one recipe when its row is clicked, passing that recipe as the "recipe"
 * extra.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.view.View;

import com.cyveren.recipe.bean.RecipeList;

class UserRecipeClickListener implements View.OnClickListener {
	final UserActivity activity;
	private final RecipeList.Recipe recipe;

	UserRecipeClickListener(final UserActivity activity, final RecipeList.Recipe recipe) {
		this.activity = activity;
		this.recipe = recipe;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(activity.applicationContext, RecipeActivity.class);
		// analytics_source is always the fixed value 502 for every recipe opened from this
		// listener.
		intent.putExtra("analytics_source", 502);
		intent.putExtra("recipe", recipe);
		activity.startActivity(intent);
	}
}

/*
 * Opens RecipeActivity for the recipe bound to a list row, passing that recipe as the "recipe"
 * extra.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.view.View;

import com.cyveren.recipe.bean.RecipeList;

class EpisodeRecipeClickListener implements View.OnClickListener {
	EpisodeRecipeClickListener(EpisodeRecipeAdapter adapter, RecipeList.Recipe recipe) {
		this.adapter = adapter;
		this.recipe = recipe;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.activity.applicationContext, RecipeActivity.class);
		// This putExtra overload compiles only because RecipeList.Recipe is Serializable or
		// Parcelable.
		intent.putExtra("recipe", recipe);
		adapter.activity.startActivity(intent);
	}

	private final RecipeList.Recipe recipe;
	final EpisodeRecipeAdapter adapter;
}

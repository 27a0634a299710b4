/*
 * Opens the one recipe this listener was built with, through the favorites activity's openRecipe.
 * The adapter attaches it only to rows whose recipe is not in state 1.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.recipe.bean.RecipeList;

class FavoritesItemClickListener implements View.OnClickListener {
	final FavoritesRecipeAdapter adapter;
	private final RecipeList.Recipe recipe;

	FavoritesItemClickListener(FavoritesRecipeAdapter adapter,
			RecipeList.Recipe recipe) {
		this.adapter = adapter;
		this.recipe = recipe;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.openRecipe(this.recipe);
	}
}

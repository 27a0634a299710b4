package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.recipe.bean.RecipeList;

/**
 * A tap opens a live favorite. Deleted entries are never given this listener.
 */
class FavoritesItemClickListener implements View.OnClickListener {
	final FavoritesRecipeAdapter adapter;
	private final RecipeList.Recipe recipe;

	FavoritesItemClickListener(FavoritesRecipeAdapter adapter,
			RecipeList.Recipe drecipe) {
		this.adapter = adapter;
		this.recipe = drecipe;
	}

	@Override
	public void onClick(View paramView) {
		adapter.activity.openRecipe(this.recipe);
	}
}

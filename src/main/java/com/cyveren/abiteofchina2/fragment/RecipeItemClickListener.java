/*
 * Bound to each recipe row's root view. A tap opens that row's recipe through the fragment's
 * openRecipe, which is reached through the adapter's fragment field.
 */
package com.cyveren.abiteofchina2.fragment;

import android.view.View;

import com.cyveren.recipe.bean.RecipeList;

class RecipeItemClickListener implements View.OnClickListener {

	final RecipesFragment.RecipeAdapter adapter;
	private final RecipeList.Recipe recipe;

	RecipeItemClickListener(RecipesFragment.RecipeAdapter adapter, RecipeList.Recipe recipe) {
		this.adapter = adapter;
		this.recipe = recipe;
	}

	@Override
	public void onClick(View v) {
		this.adapter.fragment.openRecipe(this.recipe);
	}
}

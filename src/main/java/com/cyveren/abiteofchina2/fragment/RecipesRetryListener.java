/*
 * A tap on the footer reloads from the current offset as a non-refresh, keeping the recipes
 * already loaded.
 */
package com.cyveren.abiteofchina2.fragment;

import android.view.View;

import com.cyveren.recipe.widget.NetWorkView;

class RecipesRetryListener implements NetWorkView.NetWorkViewClickListener {

	final RecipesFragment recipesFragment;

	RecipesRetryListener(RecipesFragment recipesFragment) {
		this.recipesFragment = recipesFragment;
	}

	@Override
	public void onClick(View view) {
		this.recipesFragment.loadRecipes(false);
	}
}

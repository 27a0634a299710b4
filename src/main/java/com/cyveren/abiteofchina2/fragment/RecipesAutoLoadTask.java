/*
 * Posted with a delay after cached recipes are shown; it resets offset to 0 and loads a refresh so
 * that fresh data replaces the cache.
 */
package com.cyveren.abiteofchina2.fragment;

class RecipesAutoLoadTask implements Runnable {

	final RecipesFragment recipesFragment;

	RecipesAutoLoadTask(RecipesFragment recipesFragment) {
		this.recipesFragment = recipesFragment;
	}

	@Override
	public void run() {
		this.recipesFragment.offset = 0;
		this.recipesFragment.loadRecipes(true);
	}
}

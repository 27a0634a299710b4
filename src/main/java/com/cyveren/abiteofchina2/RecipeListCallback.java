/*
 * Replaces the contents of FavorRecipeCache with the recipes returned by the duid request: the
 * cache is cleared, then each recipe is added in list order. Failures are only logged and leave
 * the cache as it was.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.cache.FavorRecipeCache;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.recipe.bean.RecipeList;
import com.cyveren.webapi.bean.Bean;

import java.util.Iterator;

class RecipeListCallback extends ApiRequest.Callback2 {
	RecipeListCallback(HomeRecipeLoadListener listener, Class beanType) {
		super(beanType);
		this.listener = listener;
	}

	@Override
	public void onSuccess(Bean bean) {
		RecipeList recipes = (RecipeList) bean;
		// Clearing comes first, so an empty recipe list leaves the cache empty.
		FavorRecipeCache.getInstance(listener.activity.applicationContext).clearAll();
		Iterator iterator = recipes.recipes.iterator();
		// The loop breaks on the first false hasNext, so it visits each recipe once.
		do {
			if (!iterator.hasNext())
				break;
			RecipeList.Recipe recipe = (RecipeList.Recipe) iterator.next();
			FavorRecipeCache.getInstance(listener.activity.applicationContext).addCollected(listener.activity.applicationContext, recipe);
		} while (true);
	}

	@Override
	public void onFailure(Exception exception) {
		AppLogger.logThrowable(exception);
	}

	final HomeRecipeLoadListener listener;
}

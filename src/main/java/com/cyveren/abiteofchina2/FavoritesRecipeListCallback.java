/*
 * Receives the result of the favorites list request and posts it to the activity's handler. A
 * success becomes a task carrying the refresh flag and the recipe list, and a failure becomes a
 * task carrying the exception.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.recipe.bean.RecipeList;
import com.cyveren.webapi.bean.Bean;

class FavoritesRecipeListCallback extends ApiRequest.Callback2 {

	final MyFavoritesActivity activity;
	private final boolean refresh;

	FavoritesRecipeListCallback(MyFavoritesActivity activity,
			Class<?> cls, boolean refresh) {
		super(cls);
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(Bean bean) {
		RecipeList res = (RecipeList) bean;
		activity.handler.post(new FavoritesLoadSuccessTask(this, refresh, res));
	}

	@Override
	public void onFailure(Exception e) {
		activity.handler.post(new FavoritesLoadFailureTask(this, e));
	}
}

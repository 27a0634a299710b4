/*
 * On success, lowers the account's stored favorite count and posts CancelCollectSuccessRunnable;
 * on failure, posts CancelCollectFailRunnable with the exception. Both screen updates go through
 * activity.handler.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.recipe.bean.RecipeList;
import com.cyveren.user.UserAccount;
import com.cyveren.webapi.bean.Bean;

/**
 * Removes a recipe from the favorites screen once the server has dropped it.
 */
class CancelCollectCallback extends ApiRequest.Callback2 {
	final MyFavoritesActivity activity;
	final RecipeList.Recipe recipe;

	CancelCollectCallback(MyFavoritesActivity activity, Class clz, RecipeList.Recipe recipe) {
		super(clz);
		this.activity = activity;
		this.recipe = recipe;
	}

	@Override
	public void onSuccess(Bean o) {
		// The count is stored as a string and parsed here, so "5" becomes 4. A non-numeric value
		// throws NumberFormatException before the success task is posted.
		int count = Integer.parseInt(UserAccount.getInstance(activity.applicationContext).getFavoriteRecipeCount());
		UserAccount.getInstance(activity.applicationContext).setFavoriteRecipeCount(count - 1);
		activity.handler.post(new CancelCollectSuccessRunnable(this));
	}

	@Override
	public void onFailure(Exception e) {
		activity.handler.post(new CancelCollectFailRunnable(this, e));
	}
}

/*
 * Handles the result of a favorite-remove request. On success it lowers the account's favorite
 * count, records the recipe in the cache's deleted set, clears the collected flag and posts the UI
 * update. Failures are posted to the handler too.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.cache.FavorRecipeCache;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.user.UserAccount;
import com.cyveren.webapi.bean.Bean;

class FavoriteRemoveCallback extends ApiRequest.Callback2 {
	    final RecipeActivity activity;

	    FavoriteRemoveCallback(RecipeActivity activity, Class clz){
	        super(clz);
	        this.activity = activity;
	    }

	    @Override
	    public void onSuccess(Bean o) {
	        int count = Integer.parseInt(UserAccount.getInstance(activity.applicationContext).getFavoriteRecipeCount());
	        UserAccount.getInstance(activity.applicationContext).setFavoriteRecipeCount(count - 1);
	        FavorRecipeCache.getInstance(activity.applicationContext).addDeleted(activity.getApplicationContext(), activity.recipe);
	        // The recipe's own favo_counts is decremented later, in FavoriteRemoveSuccessRunnable,
	        // not here.
	        activity.recipe.collect_status = 0;
	        activity.handler.post(new FavoriteRemoveSuccessRunnable(this));
	    }

	    @Override
	    public void onFailure(Exception e) {
	        activity.handler.post(new FavoriteRemoveFailRunnable(this, e));
	    }
	}

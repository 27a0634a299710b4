/*
 * Handles the result of a favorite-add request for the shown recipe. On success it opens the share
 * flow, raises the account's favorite count and the recipe's own count, marks the recipe
 * collected, and then posts the UI update to the activity handler. Failures are posted to the
 * handler as well.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.social.SocialShare;
import com.cyveren.user.UserAccount;
import com.cyveren.webapi.bean.Bean;

class FavoriteAddCallback extends ApiRequest.Callback2 {

	    final RecipeActivity activity;

	    FavoriteAddCallback(RecipeActivity activity, Class clz){
	        super(clz);
	        this.activity = activity;
	    }

	    @Override
	    public void onSuccess(Bean o) {
	        SocialShare.shareRecipe(activity.activityContext, activity.recipe);
	        // The stored count is a string, so parseInt throws NumberFormatException if it is not
	        // numeric.
	        int count = Integer.parseInt(UserAccount.getInstance(activity.applicationContext).getFavoriteRecipeCount());
	        UserAccount.getInstance(activity.applicationContext).setFavoriteRecipeCount(count + 1);
	        activity.recipe.favo_counts++;
	        activity.recipe.collect_status = 1;
	        activity.handler.post(new FavoriteAddSuccessRunnable(this));
	    }

	    @Override
	    public void onFailure(Exception e) {
	        activity.handler.post(new FavoriteAddFailRunnable(this, e));
	    }

	}

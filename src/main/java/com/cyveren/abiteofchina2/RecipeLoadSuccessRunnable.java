/*
 * Installs a freshly loaded recipe on RecipeActivity and refreshes everything that depends on it.
 * It replaces the recipe and the dish list, updates the share widget when one exists, fills the
 * collected flag from the local cache for logged-out users, sets up ads when there are any, and
 * builds the views only on the first load.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.appsupport.Toasts;
import com.cyveren.cache.FavorRecipeCache;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.recipe.bean.RecipeList;
import com.cyveren.user.UserAccount;
import com.cyveren.webapi.bean.Bean;

class RecipeLoadSuccessRunnable implements Runnable {

	    final RecipeLoadCallback callback;
	    private final Bean bean;
	    RecipeLoadSuccessRunnable(RecipeLoadCallback callback, Bean bean){
	        this.callback = callback;
	        this.bean = bean;
	    }

	    @Override
	    public void run() {
	        try {
	            if (callback.activity.isDestory()) {
	                return;
	            }
	            // The cast expects the bean to be a RecipeList.Recipe; any other type throws
	            // ClassCastException, which the catch below logs.
	            callback.activity.recipe = (RecipeList.Recipe) bean;
	            callback.activity.recipe.cookstory = "";
	            callback.activity.dishes.clear();
	            callback.activity.dishes.addDishes(callback.activity.recipe.dishes);
	            if (callback.activity.shareWidget != null) {
	                callback.activity.shareWidget.setDataBean(callback.activity.recipe);
	            }
	            // Only logged-out users get the cached collected state; a logged-in user keeps the
	            // status from the response.
	            if (!UserAccount.getInstance(callback.activity.applicationContext).isLoggedIn() && FavorRecipeCache.getInstance(callback.activity.applicationContext).isCollected(callback.activity.recipe)) {
	                callback.activity.recipe.collect_status = 1;
	            }
	            if (callback.activity.recipe.related_ads != null && !callback.activity.recipe.related_ads.isEmpty()){
	                callback.activity.initRecommendAds();
	            }
	            if (!callback.activity.loaded) {
	                callback.activity.initViews();
	                Toasts.dismiss();
	            }
	            callback.activity.updateFavorButtons();
	            callback.activity.adapter.notifyDataSetChanged();
	        } catch (final Exception e) {
	            AppLogger.logThrowable(e);
	        }
	    }
	}

/*
 * On a dialog button press, requests recipes by duid with arguments 0 and 10 and hands the result
 * to RecipeListCallback, which refills FavorRecipeCache.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.recipe.bean.RecipeList;

class HomeRecipeLoadListener implements DialogInterface.OnClickListener {
	HomeRecipeLoadListener(HomeActivity homeActivity) {
		this.activity = homeActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ApiRequest request = ApiRequests.getRecipesByDuid(activity.applicationContext, 0, 10);
		request.createTask(new RecipeListCallback(this, RecipeList.class));
	}

	final HomeActivity activity;
}

/*
 * Routes a recipe request result to the fragment. A success goes through onDataLoaded, which posts
 * the success task with the refresh flag, and a failure posts an error task, so both run as later
 * tasks on the same handler.
 */
package com.cyveren.abiteofchina2.fragment;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

class RecipesRequestCallback extends ApiRequest.Callback2 {

	final RecipesFragment recipesFragment;
	private final boolean isRefresh;

	RecipesRequestCallback(RecipesFragment recipesFragment, Class beanClass,
			boolean refresh) {
		super(beanClass);
		this.recipesFragment = recipesFragment;
		this.isRefresh = refresh;
	}

	@Override
	public void onSuccess(Bean bean) {
		this.recipesFragment.onDataLoaded(bean, this.isRefresh);
	}

	@Override
	public void onFailure(Exception e) {
		this.recipesFragment.handler.post(new RecipesLoadErrorTask(this,e));
	}
}

/*
 * Posts the outcome of the menu recipe request to the activity's handler, as a
 * MenuRecipeListUpdater on success or a MenuRecipeErrorUpdater on failure. All list and footer
 * changes therefore happen in posted tasks.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

class MenuRecipeListCallback extends ApiRequest.Callback2 {
	final MenuActivity activity;

	MenuRecipeListCallback(MenuActivity activity, Class<?> cls) {
		super(cls);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Bean bean) {
		activity.handler.post(new MenuRecipeListUpdater(this, bean));
	}

	@Override
	public void onFailure(Exception e) {
		activity.handler.post(new MenuRecipeErrorUpdater(this, e));
	}
}

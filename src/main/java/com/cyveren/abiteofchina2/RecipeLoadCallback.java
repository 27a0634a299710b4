/*
 * Receives the recipe-load response and hands it to the activity handler as a success or failure
 * runnable; on failure it logs the exception first.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.webapi.bean.Bean;

class RecipeLoadCallback extends ApiRequest.Callback2 {

	    final RecipeActivity activity;

	    RecipeLoadCallback(RecipeActivity activity, Class clz){
	        super(clz);
	        this.activity = activity;
	    }

	    @Override
	    public void onSuccess(Bean bean) {
	        // All UI work is deferred to the handler instead of being done inside the callback.
	        activity.handler.post(new RecipeLoadSuccessRunnable(this, bean));
	    }

	    @Override
	    public void onFailure(Exception e) {
	        AppLogger.logThrowable(e);
	        activity.handler.post(new RecipeLoadFailRunnable(this));
	    }

	}

/*
 * Receives the search result and posts its handling to the activity's handler: success goes to
 * AddRecipesRunnable, failure to ShowEmptyRunnable. The views are therefore changed only on the
 * handler's thread.
 */
package com.cyveren.abiteofchina2.wxapi;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

class RecipeCallback extends ApiRequest.Callback2 {

    final WXEntryActivity activity;

    RecipeCallback(final WXEntryActivity activity, final Class beanClass) {
        super(beanClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bean bean) {
        activity.handler.post(new AddRecipesRunnable(this, bean));
    }

    @Override
    public void onFailure(Exception e) {
        activity.handler.post(new ShowEmptyRunnable(this, e));
    }

}

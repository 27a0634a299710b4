/*
 * Hands each result of the ingredient recipe request to the activity's handler, wrapped as a
 * success or failure task. The list and footer are then changed on that handler's thread rather
 * than inside the callback.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

class IngredientDetailCallback extends ApiRequest.Callback2 {
    final IngredientDetailActivity activity;

    IngredientDetailCallback(IngredientDetailActivity activity, Class beanClass) {
        super(beanClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bean bean) {
        activity.handler.post(new IngredientDetailSuccessTask(this, bean));
    }

    @Override
    public void onFailure(Exception e) {
        activity.handler.post(new IngredientDetailFailureTask(this, e));
    }
}

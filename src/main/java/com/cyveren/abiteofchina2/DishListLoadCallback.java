/*
 * Receives one page of dishes and hands the UI work to the activity handler: success posts a task
 * carrying the page and the refresh flag, and failure posts one carrying the exception.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.recipe.bean.DishList;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

class DishListLoadCallback extends ApiRequest.Callback2 {
    private final boolean refresh;

    final DishListActivity activity;
    DishListLoadCallback(DishListActivity activity, Class beanClass, boolean refresh) {
        super(beanClass);

        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(Bean bean) {
        // The cast assumes the response is a DishList; any other bean type throws
        // ClassCastException here.
        DishList dishList = (DishList) bean;
        activity.handler.post(new DishListLoadSuccessTask(this, refresh, dishList));
    }

    @Override
    public void onFailure(Exception e) {
        activity.handler.post(new DishListLoadFailureTask(this, e));
    }
}

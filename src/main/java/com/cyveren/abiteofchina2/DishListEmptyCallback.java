/*
 * Request callback for the dish list whose success and failure bodies are both empty, so no UI
 * change or logging follows either outcome.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

class DishListEmptyCallback extends ApiRequest.Callback2 {

    final DishListActivity activity;
    DishListEmptyCallback(DishListActivity activity, Class beanClass) {
        super(beanClass);

        this.activity = activity;
    }

    @Override
    public void onSuccess(Bean bean) {
    }

    @Override
    public void onFailure(Exception e) {
    }
}

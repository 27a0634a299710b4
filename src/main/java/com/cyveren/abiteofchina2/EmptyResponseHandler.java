/*
 * Response callback built with a bean class for the response; it does nothing on success or
 * failure, so the activity is left unchanged.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

class EmptyResponseHandler extends ApiRequest.Callback2 {

    final BindCyverenEmailActivity activity;

    EmptyResponseHandler(BindCyverenEmailActivity activity,
                         Class clzz) {
        super(clzz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bean respBean) {
    }

    @Override
    public void onFailure(Exception e) {
    }

}

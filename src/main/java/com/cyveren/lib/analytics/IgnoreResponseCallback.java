package com.cyveren.lib.analytics;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

/**
 * Callback whose success and failure handlers do nothing, so fire-and-forget requests such as
 * error reports run without handling the outcome.
 */
class IgnoreResponseCallback extends ApiRequest.Callback2 {
    IgnoreResponseCallback(Class<? extends Bean> itemType) {
        super(itemType);
    }

    @Override
    public void onSuccess(Bean result) {
        
    }

    @Override
    public void onFailure(Exception e) {
    }

}

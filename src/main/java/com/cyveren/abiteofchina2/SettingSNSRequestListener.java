package com.cyveren.abiteofchina2;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

/**
 * Request callback whose success and failure are both ignored. beanClass goes to Callback2 for
 * parsing.
 */
class SettingSNSRequestListener extends ApiRequest.Callback2 {
    final SettingSNSActivity activity;

    SettingSNSRequestListener(SettingSNSActivity activity, Class beanClass) {
        super(beanClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bean bean) {
    }

    @Override
    public void onFailure(Exception exception) {
    }
}

/*
 * Handles the reply to a user info request: the parsed bean must be a UserInfoBean, whose userBean
 * is saved through the activity; failures are ignored and nothing is saved.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.recipe.bean.UserInfoBean;
import com.cyveren.webapi.bean.Bean;

class UserInfoSaveRequestListener extends ApiRequest.Callback2 {
    final BaseActivity activity;

    UserInfoSaveRequestListener(BaseActivity activity, Class beanClass) {
        super(beanClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bean bean) {
        activity.save(activity.applicationContext, ((UserInfoBean) bean).userBean);
    }

    @Override
    public void onFailure(Exception exception) {
    }
}

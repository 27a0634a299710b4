/*
 * Handles the app login request made with a third-party account id and channel. On success it
 * stores the UserLoginBean through UserLogin and posts the activity's shared loginSuccessTask. On
 * failure it posts a LoginFailureTask that carries the id and channel, so the email binding screen
 * can receive them.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.bean.UserLoginBean;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.user.UserLogin;
import com.cyveren.webapi.bean.Bean;

class ThirdPartyLoginCallback extends ApiRequest.Callback2 {
    final LoginActivity activity;
    private final String auid;
    private final int channel;

    ThirdPartyLoginCallback(LoginActivity activity, Class beanClass, String auid, int channel) {
        super(beanClass);
        this.activity = activity;
        this.auid = auid;
        this.channel = channel;
    }

    @Override
    public void onSuccess(Bean bean) {
        UserLoginBean loginBean = (UserLoginBean) bean;
        UserLogin userLogin = new UserLogin(activity.getApplicationContext());
        userLogin.saveLoginResult(loginBean);
        activity.handler.post(activity.loginSuccessTask);
    }

    @Override
    public void onFailure(Exception e) {
        activity.handler.post(new LoginFailureTask(this, e, auid, channel));
    }
}

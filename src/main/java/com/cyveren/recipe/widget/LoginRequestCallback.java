/*
 * Handles the server's reply to a login made with a third-party authorization id and channel
 * number. A success stores the returned UserLoginBean through UserLogin and then posts
 * LoginSuccessRunnable to the menu's handler. A failure posts LoginFailureRunnable with the same
 * id and channel, so the UI work in both cases runs on the handler's thread.
 */
package com.cyveren.recipe.widget;

import com.cyveren.bean.UserLoginBean;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.user.UserLogin;
import com.cyveren.webapi.bean.Bean;

class LoginRequestCallback extends ApiRequest.Callback2 {
    final HomeLeftMenu menu;
    private final String authId;
    private final int loginChannel;

    LoginRequestCallback(HomeLeftMenu menu, Class beanCls, String authId, int loginChannel) {
        super(beanCls);
        this.menu = menu;
        this.authId = authId;
        this.loginChannel = loginChannel;
    }

    @Override
    public void onSuccess(Bean result) {
        // This cast only holds if the request was made with UserLoginBean.class as beanCls; any
        // other bean type throws ClassCastException here.
        UserLoginBean info = (UserLoginBean) result;
        UserLogin uLogin = new UserLogin(menu.activity);
        uLogin.saveLoginResult(info);
        menu.handler.post(new LoginSuccessRunnable(this));
    }

    @Override
    public void onFailure(Exception error) {
        menu.handler.post(new LoginFailureRunnable(this, error, authId, loginChannel));
    }
}

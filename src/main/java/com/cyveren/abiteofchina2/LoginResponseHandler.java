/*
 * Handles a sign-in response. On success it saves the login bean through UserLogin. Then, if the
 * activity is still alive, it loads the user info and posts ThirdPartySignInSuccessRunnable to the
 * activity's handler. On failure it posts ThirdPartySignInFailureRunnable with the exception.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.bean.UserLoginBean;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.user.UserLogin;
import com.cyveren.webapi.bean.Bean;

class LoginResponseHandler extends ApiRequest.Callback2 {

    final BindCyverenEmailActivity activity;

    LoginResponseHandler(BindCyverenEmailActivity activity,
                         Class clzz) {
        super(clzz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bean respBean) {
        // Saving comes before the destroy check, so the login is stored even when the activity is
        // already gone.
        new UserLogin(activity.getApplicationContext())
                .saveLoginResult((UserLoginBean) respBean);
        if (!activity.isDestory()) {
            activity.loadUserInfo();
            activity.handler.post(new ThirdPartySignInSuccessRunnable(this));
        }
    }

    /**
     * The loading dialog closes and the failure is shown, as for the other sign-ins here.
     */
    @Override
    public void onFailure(Exception e) {
        activity.handler.post(new ThirdPartySignInFailureRunnable(this, e));
    }

}

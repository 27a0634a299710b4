package com.cyveren.abiteofchina2;

import com.cyveren.user.UserLogin;

class LoginCyverenListener implements UserLogin.LoginListener {
    final LoginActivity activity;

    LoginCyverenListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        // Success reuses the activity's loginSuccessTask, and errors post their own toast task.
        activity.handler.post(activity.loginSuccessTask);
    }

    @Override
    public void onError(String error) {
        activity.handler.post(new LoginErrorToastTask(this, error));
    }
}

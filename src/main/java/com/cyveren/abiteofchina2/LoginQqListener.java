/*
 * Starts QQ login from the login screen. The result arrives in a LoginQqUiListener, which reaches
 * the activity through this listener.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.social.qq.QqShareHelper;

class LoginQqListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginQqListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QqShareHelper.login(activity.activityContext, new LoginQqUiListener(this));
    }
}

/*
 * Starts Sina Weibo authorization when its view is clicked. LoginWeiboAuthCallback receives the
 * outcome and reaches the activity through this listener.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.social.sinaweibo.WeiboHelper;

class LoginWeiboListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginWeiboListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WeiboHelper.authorize(activity.activityContext, new LoginWeiboAuthCallback(this));
    }
}

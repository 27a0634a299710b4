/*
 * Receives the Sina Weibo authorization outcome for the login screen. A failure shows a short
 * bind-failed toast. A success logs in with the user id held in WeiboTokenStore.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;
import com.cyveren.social.sinaweibo.WeiboHelper;
import com.cyveren.social.sinaweibo.WeiboTokenStore;

class LoginWeiboAuthCallback implements WeiboHelper.WeiboAuthCallback {
    final LoginWeiboListener listener;

    LoginWeiboAuthCallback(LoginWeiboListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure() {
        Toasts.showToast(listener.activity.activityContext, "绑定失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onSuccess() {
        // Channel 1 is Sina Weibo
        listener.activity.login(WeiboTokenStore.userId, 1);
    }
}

/*
 * Authorization callback that re-runs a Weibo share after login, keeping the text, image URL and
 * listener of the first attempt.
 */
package com.cyveren.social.sinaweibo;

import android.app.Activity;

import com.weibo.net.AsyncWeiboRunner;
import com.weibo.net.WeiboException;

class RetryShareCallback implements WeiboHelper.WeiboAuthCallback {
    private final Activity activity;
    private final String text;
    private final String imageUrl;
    private final AsyncWeiboRunner.RequestListener listener;

    RetryShareCallback(Activity activity, String text, String imageUrl, AsyncWeiboRunner.RequestListener listener) {
        this.activity = activity;
        this.text = text;
        this.imageUrl = imageUrl;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        // Calling shareStatusWithAuthorize again now finds a session and posts. If isLoggedIn
        // still reports false, the method starts another authorization.
        WeiboHelper.shareStatusWithAuthorize(activity, text, imageUrl, listener);
    }

    @Override
    public void onFailure() {
        listener.onError(new WeiboException("授权失败"));
    }
}

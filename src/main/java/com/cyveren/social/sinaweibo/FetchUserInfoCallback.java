/*
 * Authorization callback used when user info is requested before login. After authorization
 * succeeds it issues the users/show request; on failure it reports to the same request listener.
 */
package com.cyveren.social.sinaweibo;

import android.app.Activity;

import com.weibo.net.AsyncWeiboRunner;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;

class FetchUserInfoCallback implements WeiboHelper.WeiboAuthCallback {
    private final Activity activity;
    private final AsyncWeiboRunner.RequestListener listener;

    FetchUserInfoCallback(Activity activity, AsyncWeiboRunner.RequestListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        // baseParameters reads the token that WeiboAuthListener installed just before calling
        // onSuccess. The uid comes from WeiboTokenStore.userId, saved during authorization, not
        // from any argument to fetchUserInfo.
        WeiboParameters params = WeiboHelper.baseParameters();
        params.add("uid", WeiboTokenStore.userId);
        AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(WeiboHelper.weibo);
        weiboRunner.request(activity, "https://api.weibo.com/2/users/show.json", params, "GET", listener);
    }

    @Override
    public void onFailure() {
        // A failed or cancelled authorization is reported through the listener's error path.
        listener.onError(new WeiboException("授权失败"));
    }
}

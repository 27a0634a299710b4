/*
 * Receives the result of the Weibo authorization dialog. On success it stores the token, expiry
 * and uid in WeiboTokenStore, persists them and calls the caller's WeiboAuthCallback. Exceptions,
 * dialog errors and cancel all end in onFailure.
 */
package com.cyveren.social.sinaweibo;

import android.app.Activity;
import android.os.Bundle;

import com.weibo.net.DialogError;
import com.weibo.net.Token;
import com.weibo.net.WeiboDialogListener;
import com.weibo.net.WeiboException;

class WeiboAuthListener implements WeiboDialogListener {

    private final WeiboHelper.WeiboAuthCallback callback;
    private final Activity activity;

    WeiboAuthListener(WeiboHelper.WeiboAuthCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values) {
        WeiboHelper.followOfficialAccount(activity);
        // Token
        String token = values.getString("access_token");
        // 有效时间
        String expires_in = values.getString("expires_in");
        // 保存Token到SharedPreferences
        Token weiboToken = new Token();
        weiboToken.setToken(token);
        weiboToken.setExpiresTime(expires_in);
        WeiboTokenStore.setAccessToken(weiboToken);
        WeiboTokenStore.userId = values.getString("uid");
        // saveToken reads the token from the Weibo instance and the uid from the static field, so
        // both must be set before this call, as the steps above do.
        WeiboTokenStore.saveToken(activity);
        // FetchUserInfoCallback and RetryShareCallback issue authenticated requests from
        // onSuccess, so they rely on the token already being installed and saved.
        callback.onSuccess();
    }

    @Override
    public void onWeiboException(WeiboException e) {
        callback.onFailure();
    }

    @Override
    public void onError(DialogError dialogerror) {
        callback.onFailure();
    }

    /**
     * Cancelling is reported to the caller through onFailure.
     */
    @Override
    public void onCancel() {
        // 取消
        callback.onFailure();
    }
}

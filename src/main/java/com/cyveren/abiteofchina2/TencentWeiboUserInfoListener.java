/*
 * Second binding step after Tencent Weibo authorization: it parses the "data" object of the
 * user-info reply into TencentUserInfo and binds type 5 again, now with the nickname, using the
 * requesting authorizer's token and open id.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.JsonBinder;
import com.cyveren.social.tencentweibo.TencentUserInfo;
import com.cyveren.social.tencentweibo.TencentWeiboAuth;

import org.json.JSONObject;

class TencentWeiboUserInfoListener implements TencentWeiboAuth.AuthCallback {
    final TencentWeiboAuthListener authListener;
    private final TencentWeiboAuth authorizer;
    /**
     * Absolute expiry in milliseconds, computed once by TencentWeiboAuthListener so both binds
     * send the same seconds value.
     */
    private final long expiresAt;

    TencentWeiboUserInfoListener(TencentWeiboAuthListener authListener, TencentWeiboAuth authorizer, long expiresAt) {
        this.authListener = authListener;
        this.authorizer = authorizer;
        this.expiresAt = expiresAt;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            TencentUserInfo userInfo = (TencentUserInfo) JsonBinder.toObject(
                    json.getJSONObject("data"), TencentUserInfo.class);
            String expireTimestamp = String.valueOf(expiresAt / 1000L);
            authListener.activity.bindSocialAccount(5,
                    authorizer.getOpenid(),
                    authorizer.getAccessToken(),
                    expireTimestamp,
                    userInfo.nick);
        } catch (Exception e) {
            // A missing "data" key or a failed parse skips the bind and calls Toasts.dismiss
            // instead.
            Toasts.dismiss();
        }
    }
}

/*
 * Handles a Tencent Weibo authorization result on the settings screen. Success shows a toast,
 * binds the account as type 5 with an empty nickname, refreshes the bind states, then requests
 * user info so TencentWeiboUserInfoListener can bind again with the nickname.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;
import com.cyveren.social.tencentweibo.TencentWeiboAuth;

import org.json.JSONObject;

class TencentWeiboAuthListener implements TencentWeiboAuth.AuthCallback {
    final SettingSNSActivity activity;

    TencentWeiboAuthListener(SettingSNSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        Toasts.showToast(activity.activityContext, "授权失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onSuccess(JSONObject json) {
        Toasts.showToast(activity.activityContext, "授权成功", Toast.LENGTH_SHORT);
        // getExpiresIn is read as seconds from now: "7200" gives now plus 7200000 ms, turned back
        // into whole seconds below; a non-numeric value makes parseLong throw.
        long expiresAt = Long.parseLong(activity.tencentWeiboAuth.getExpiresIn()) * 1000L + System.currentTimeMillis();
        String expireTimestamp = String.valueOf(expiresAt / 1000L);
        activity.bindSocialAccount(5,
                activity.tencentWeiboAuth.getOpenid(),
                activity.tencentWeiboAuth.getAccessToken(),
                expireTimestamp,
                "");
        activity.refreshBindStates();
        // A separate TencentWeiboAuth instance fetches the user info, not activity.tencentWeiboAuth.
        TencentWeiboAuth authorizer = new TencentWeiboAuth(activity.activityContext);
        authorizer.fetchUserInfo(new TencentWeiboUserInfoListener(this, authorizer, expiresAt));
    }
}

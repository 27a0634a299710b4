/*
 * Completes the authorization step of a Tencent Weibo share from the share screen: success calls
 * shareToTencentWeibo, while failure only shows a toast and leaves the screen open.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;
import com.cyveren.social.tencentweibo.TencentWeiboAuth;

import org.json.JSONObject;

class TencentWeiboShareAuthCallback implements TencentWeiboAuth.AuthCallback {
    final ShareToSNSActivity activity;

    TencentWeiboShareAuthCallback(ShareToSNSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        Toasts.showToast(activity.activityContext, "授权失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onSuccess(JSONObject json) {
        activity.shareToTencentWeibo();
    }
}

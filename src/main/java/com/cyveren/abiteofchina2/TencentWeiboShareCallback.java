/*
 * Receives the Tencent Weibo share result and posts each outcome through the activity's handler,
 * so the toast and event logging run on the handler's thread; the JSON reply is ignored.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.social.tencentweibo.TencentWeiboAuth;

import org.json.JSONObject;

class TencentWeiboShareCallback implements TencentWeiboAuth.AuthCallback {
    final ShareToSNSActivity activity;

    TencentWeiboShareCallback(ShareToSNSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.handler.post(new TencentWeiboShareFailRunnable(this));
    }

    @Override
    public void onSuccess(JSONObject json) {
        activity.handler.post(new TencentWeiboShareSuccessRunnable(this));
    }
}

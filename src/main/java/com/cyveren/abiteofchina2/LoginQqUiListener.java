/*
 * Receives the QQ login result. On completion it copies the open id, access token and expiry from
 * QqShareHelper into QZoneShare storage. It then logs in to the app with the open id.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.social.qq.QqShareHelper;
import com.cyveren.social.qzone.QZoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class LoginQqUiListener implements IUiListener {
    final LoginQqListener listener;

    LoginQqUiListener(LoginQqListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(JSONObject objects) {
        QZoneShare.saveToken(listener.activity.activityContext, QqShareHelper.getOpenId(listener.activity.applicationContext), QqShareHelper.getAccessToken(listener.activity.applicationContext));
        QZoneShare.saveExpiresIn(listener.activity.applicationContext, QqShareHelper.getExpiresIn(listener.activity.applicationContext));
        // Channel 2 is QQ
        listener.activity.login(QqShareHelper.getOpenId(listener.activity.applicationContext), 2);
    }

    /**
     * Errors and cancellation do nothing, so the login screen is left unchanged.
     */
    @Override
    public void onError(UiError uiError) {
    }

    @Override
    public void onCancel() {
    }
}

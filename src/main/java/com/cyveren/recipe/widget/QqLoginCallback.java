/*
 * Receives the outcome of QQ authorization. On completion it saves the open id, access token and
 * expiry through QZoneShare, then starts the server login with the open id.
 */
package com.cyveren.recipe.widget;

import com.cyveren.abiteofchina2.App;
import com.cyveren.social.qq.QqShareHelper;
import com.cyveren.social.qzone.QZoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqLoginCallback implements IUiListener {
    final QqLoginClickListener listener;

    QqLoginCallback(QqLoginClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(JSONObject response) {
        // The response JSON is not read; the saved values are fetched back through QqShareHelper.
        QZoneShare.saveToken(App.instance,
                QqShareHelper.getOpenId(App.instance),
                QqShareHelper.getAccessToken(App.instance));
        QZoneShare.saveExpiresIn(App.instance,
                QqShareHelper.getExpiresIn(App.instance));
        // Channel 2 is passed here and channel 1 in WeiboLoginCallback. On failure, this channel
        // number is forwarded as the login_channel extra.
        listener.menu.checkLogin(
                QqShareHelper.getOpenId(
                        listener.menu.activity), 2);
    }

    @Override
    public void onError(UiError error) {
    }
}

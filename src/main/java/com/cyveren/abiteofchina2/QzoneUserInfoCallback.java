/*
 * Second binding step after Qzone authorization: with the fetched user info it repeats the type 2
 * bind from QzoneAuthCallback, now sending the nickname instead of an empty string. A failed fetch
 * does nothing, so the first bind stands.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.social.qzone.QZoneShare;
import com.tencent.tauth.bean.UserInfo;
import com.tencent.tauth.http.Callback;

class QzoneUserInfoCallback implements Callback {
    final QzoneAuthCallback authCallback;

    QzoneUserInfoCallback(QzoneAuthCallback authCallback) {
        this.authCallback = authCallback;
    }

    @Override
    public void onFail(int errorCode, String message) {
    }

    @Override
    public void onSuccess(Object result) {
        UserInfo userInfo = (UserInfo) result;
        String expireTimestamp = String.valueOf(QZoneShare.expiresIn / 1000L);
        authCallback.toggleListener.activity.bindSocialAccount(2,
                QZoneShare.openId,
                QZoneShare.accessToken,
                expireTimestamp,
                userInfo.getNickName());
    }
}

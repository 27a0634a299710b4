/*
 * Finishes a Qzone authorization from the settings screen: both outcomes refresh the bind states,
 * and success binds the account as type 2 with an empty nickname before requesting user info for
 * QzoneUserInfoCallback.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.social.qzone.QZoneShare;

class QzoneAuthCallback implements QZoneShare.QZoneAuthListener {
    final QzoneAuthToggleListener toggleListener;

    QzoneAuthCallback(QzoneAuthToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onAuthFailed() {
        toggleListener.activity.refreshBindStates();
    }

    @Override
    public void onAuthSucceeded() {
        toggleListener.activity.refreshBindStates();
        // Integer division by 1000 truncates, e.g. 7776000500 gives "7776000".
        String expireTimestamp = String.valueOf(QZoneShare.expiresIn / 1000L);
        toggleListener.activity.bindSocialAccount(2,
                QZoneShare.openId,
                QZoneShare.accessToken,
                expireTimestamp,
                "");
        toggleListener.activity.qzoneShare.getUserInfo(new QzoneUserInfoCallback(this));
    }
}

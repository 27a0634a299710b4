package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

import com.cyveren.social.qzone.QZoneShare;

/**
 * Runs when the user confirms the QQ Zone unbind.
 */
class QzoneUnbindConfirmListener implements DialogInterface.OnClickListener {
    final QzoneAuthToggleListener toggleListener;

    QzoneUnbindConfirmListener(QzoneAuthToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The string code "2" matches the int 2 that QzoneAuthCallback uses when binding. It is
        // sent before clearToken, which drops the open id that names the account.
        toggleListener.activity.unbindAccount(QZoneShare.openId, "2");
        // The local token is cleared before the refresh, so the views draw the unbound state.
        toggleListener.activity.qzoneShare.clearToken();
        toggleListener.activity.refreshBindStates();
    }
}

/*
 * Positive button of the Tencent Weibo unbind dialog: it clears the local token, refreshes the
 * bind states, then sends the unbind request with type code "5", matching the int 5 used when
 * binding.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

class TencentWeiboUnbindConfirmListener implements DialogInterface.OnClickListener {
    final TencentWeiboAuthToggleListener toggleListener;

    TencentWeiboUnbindConfirmListener(TencentWeiboAuthToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        toggleListener.activity.tencentWeiboAuth.clearToken();
        toggleListener.activity.refreshBindStates();
        toggleListener.activity.unbindAccount(toggleListener.activity.tencentWeiboAuth.getOpenid(), "5");
    }
}

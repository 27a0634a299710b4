/*
 * Toggles the Tencent Weibo binding from a tap in SettingSNSActivity: a valid token on the
 * activity's tencentWeiboAuth leads to an unbind confirmation dialog, and otherwise authorization
 * starts.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;
import android.view.View;

import com.cyveren.appsupport.Toasts;

class TencentWeiboAuthToggleListener implements View.OnClickListener {
    final SettingSNSActivity activity;
    /**
     * Negative-button handler for the confirmation dialog, supplied by the caller.
     */
    private final DialogInterface.OnClickListener listener;

    TencentWeiboAuthToggleListener(SettingSNSActivity activity, DialogInterface.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (activity.tencentWeiboAuth.isTokenValid()) {
            TencentWeiboUnbindConfirmListener unbindListener = new TencentWeiboUnbindConfirmListener(this);
            Toasts.newDialogBuilder(activity.activityContext).setTitle("提示")
                    .setMessage("确认取消腾讯微博授权吗？")
                    .setNegativeButton("返回", listener)
                    .setPositiveButton("确定", unbindListener)
                    .show();
        } else {
            // Unlike the other toggles, this call takes only the context and no result callback.
            activity.tencentWeiboAuth.startAuthorize(activity.activityContext);
        }
    }
}

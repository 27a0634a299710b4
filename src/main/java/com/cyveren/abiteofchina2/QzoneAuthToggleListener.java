/*
 * Toggles the Qzone binding from a tap in SettingSNSActivity: a valid token on the activity's
 * qzoneShare leads to a confirmation dialog whose positive button runs QzoneUnbindConfirmListener,
 * and otherwise authorization starts with a QzoneAuthCallback.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;
import android.view.View;

import com.cyveren.appsupport.Toasts;

class QzoneAuthToggleListener implements View.OnClickListener {
    final SettingSNSActivity activity;
    private final DialogInterface.OnClickListener listener;

    QzoneAuthToggleListener(SettingSNSActivity activity, DialogInterface.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Binding is judged by token validity, so an expired token takes the authorize branch
        // rather than the unbind dialog.
        if (activity.qzoneShare.isTokenValid()) {
            QzoneUnbindConfirmListener unbindListener = new QzoneUnbindConfirmListener(this);
            Toasts.newDialogBuilder(activity.activityContext).setTitle("提示")
                    .setMessage("确认取消QQ空间授权吗？")
                    .setNegativeButton("返回", listener)
                    .setPositiveButton("确定", unbindListener)
                    .show();
        } else {
            activity.qzoneShare.authorize(new QzoneAuthCallback(this));
        }
    }
}

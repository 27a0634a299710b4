/*
 * Handles a tap on the cloud-note binding control in SettingSNSActivity by flipping the binding:
 * when YoudaoOAuth reports a login it asks for confirmation before unbinding, and otherwise it
 * starts a login.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;
import android.view.View;

import com.cyveren.appsupport.Toasts;
import com.cyveren.social.youdao.YoudaoOAuth;

class CloudNoteAuthToggleListener implements View.OnClickListener {
    final SettingSNSActivity activity;
    /**
     * Used only as the confirmation dialog's negative-button handler, supplied by the caller.
     */
    private final DialogInterface.OnClickListener listener;

    CloudNoteAuthToggleListener(SettingSNSActivity activity, DialogInterface.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (YoudaoOAuth.getInstance(activity.applicationContext).isLoggedIn()) {
            CloudNoteUnbindConfirmListener unbindListener = new CloudNoteUnbindConfirmListener(this);
            Toasts.newDialogBuilder(activity.activityContext).setTitle("提示")
                    .setMessage("确认取消云笔记授权吗？")
                    .setNegativeButton("返回", listener)
                    .setPositiveButton("确定", unbindListener)
                    .show();
        } else {
            // The callback carries this listener so that, on success, CloudNoteAuthSuccessRunnable
            // can reach the activity's context and its refresh method.
            YoudaoOAuth.getInstance(activity.activityContext).login(new CloudNoteAuthCallback(this));
        }
    }
}

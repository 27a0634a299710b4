/*
 * Toggles the Evernote binding from a tap in SettingSNSActivity, using the activity's shared
 * evernoteShare object for both the logged-in check and the authentication call. A logged-in
 * account leads to a confirmation dialog whose positive button logs out; otherwise authentication
 * starts with an EvernoteAuthCallback bound to this listener.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;
import android.view.View;

import com.cyveren.appsupport.Toasts;

class EvernoteAuthToggleListener implements View.OnClickListener {
    final SettingSNSActivity activity;
    /**
     * Negative-button handler for the confirmation dialog, supplied by the caller.
     */
    private final DialogInterface.OnClickListener listener;

    EvernoteAuthToggleListener(SettingSNSActivity activity, DialogInterface.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (activity.evernoteShare.isLoggedIn()) {
            EvernoteUnbindConfirmListener unbindListener = new EvernoteUnbindConfirmListener(this);
            Toasts.newDialogBuilder(activity.activityContext).setTitle("提示")
                    .setMessage("确认取消Evernote授权吗？")
                    .setNegativeButton("返回", listener)
                    .setPositiveButton("确定", unbindListener)
                    .show();
        } else {
            // Success is confirmed only after completeAuthentication passes in
            // EvernoteVerifyRunnable.
            activity.evernoteShare.authenticate(new EvernoteAuthCallback(this));
        }
    }
}

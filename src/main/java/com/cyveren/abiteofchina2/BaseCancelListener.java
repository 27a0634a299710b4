/*
 * Finishes the owning activity when a dialog is cancelled, but only if the flag given at
 * construction asks for it; otherwise cancelling just dismisses the dialog.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

/**
 * 对话框被取消时，按需关闭活动
 */
class BaseCancelListener implements DialogInterface.OnCancelListener {
    final BaseActivity activity;
    private final boolean finishOnCancel;

    BaseCancelListener(BaseActivity activity, boolean finishOnCancel) {
        this.activity = activity;
        this.finishOnCancel = finishOnCancel;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (finishOnCancel) {
            activity.finish();
        }
    }
}

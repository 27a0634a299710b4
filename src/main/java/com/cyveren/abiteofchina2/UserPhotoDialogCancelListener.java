/*
 * Dialog cancel listener that finishes the given activity when the dialog is cancelled, but only
 * if finishOnCancel was set true at construction.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

class UserPhotoDialogCancelListener implements DialogInterface.OnCancelListener {
    private final boolean finishOnCancel;
    final BaseActivity activity;

    UserPhotoDialogCancelListener(BaseActivity activity, boolean finishOnCancel) {
        this.activity = activity;
        this.finishOnCancel = finishOnCancel;
    }

    public void onCancel(DialogInterface dialogInterface) {
        if (finishOnCancel) {
            activity.finish();
        }
    }

}

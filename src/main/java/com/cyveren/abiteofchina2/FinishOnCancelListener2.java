package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

class FinishOnCancelListener2 implements DialogInterface.OnCancelListener {
    private final boolean finishOnCancel;
    final BaseActivity activity;

    FinishOnCancelListener2(BaseActivity activity, boolean finishOnCancel) {
        this.activity = activity;
        this.finishOnCancel = finishOnCancel;
    }

    public void onCancel(DialogInterface dialogInterface) {
        // With the flag off, cancelling only closes the dialog and the activity stays open.
        if (finishOnCancel) {
            activity.finish();
        }
    }

}

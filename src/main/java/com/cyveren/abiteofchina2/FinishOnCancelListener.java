/*
 * Cancel handler that finishes the given activity when the dialog is cancelled, but only if it was
 * built with finishOnCancel true; otherwise cancelling does nothing.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

class FinishOnCancelListener implements DialogInterface.OnCancelListener {
	final BaseActivity activity;
	private final boolean finishOnCancel;

	FinishOnCancelListener(final BaseActivity activity, final boolean finishOnCancel) {
		this.activity = activity;
		this.finishOnCancel = finishOnCancel;
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		if (finishOnCancel)
            activity.finish();
	}
}

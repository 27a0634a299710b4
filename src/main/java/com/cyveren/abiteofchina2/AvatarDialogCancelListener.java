/*
 * Cancel handler for a UserActivity dialog whose onCancel does nothing, so cancelling has no side
 * effect.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

class AvatarDialogCancelListener implements DialogInterface.OnCancelListener {
	final UserActivity activity;

	AvatarDialogCancelListener(final UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
	}
}

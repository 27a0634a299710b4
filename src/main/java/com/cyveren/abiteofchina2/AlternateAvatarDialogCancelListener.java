/*
 * Cancel handler for a dialog tied to a UserActivity; its onCancel does nothing, so cancelling
 * leaves the activity unchanged.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

class AlternateAvatarDialogCancelListener implements DialogInterface.OnCancelListener {
	final UserActivity activity;

	AlternateAvatarDialogCancelListener(final UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
	}
}

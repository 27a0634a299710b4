/*
 * Turns a tapped item of a UserActivity dialog into an action: 0 shows the user photo, 1 picks a
 * photo, 2 opens the camera, any other index does nothing.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

class AvatarDialogClickListener implements DialogInterface.OnClickListener {
	final UserActivity activity;

	AvatarDialogClickListener(final UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		if (which == 0)
			activity.showUserPhoto();
		else if (which == 1)
			activity.pickPhoto();
		else if (which == 2)
			activity.openCamera();
	}
}

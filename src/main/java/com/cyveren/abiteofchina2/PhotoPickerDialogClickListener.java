/*
 * Two-choice dialog handler for any BaseActivity: 0 picks a photo, 1 opens the camera, and any
 * other index does nothing.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

class PhotoPickerDialogClickListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	PhotoPickerDialogClickListener(final BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		if (which == 0)
			activity.pickPhoto();
		else if (which == 1)
			activity.openCamera();
	}
}

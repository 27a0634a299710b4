/*
 * Maps the avatar source dialog's item index to an action: 0 picks a stored photo, 1 opens the
 * camera, and any other index is ignored.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

class UserAvatarPickDialogListener implements DialogInterface.OnClickListener {
    final UserActivity activity;

    UserAvatarPickDialogListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.pickPhoto();
        } else if (which == 1) {
            activity.openCamera();
        }
    }
}

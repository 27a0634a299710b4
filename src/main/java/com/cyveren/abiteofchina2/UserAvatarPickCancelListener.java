/*
 * Cancel handler for the avatar source dialog; cancelling does nothing, so no photo is picked or
 * taken.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

class UserAvatarPickCancelListener implements DialogInterface.OnCancelListener {
    final UserActivity activity;

    UserAvatarPickCancelListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}

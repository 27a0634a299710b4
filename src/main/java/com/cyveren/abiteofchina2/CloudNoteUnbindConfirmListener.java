/*
 * Positive button of the cloud-note unbind dialog: it logs out of YoudaoOAuth and then refreshes
 * the bind states.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

import com.cyveren.social.youdao.YoudaoOAuth;

class CloudNoteUnbindConfirmListener implements DialogInterface.OnClickListener {
    final CloudNoteAuthToggleListener toggleListener;

    CloudNoteUnbindConfirmListener(CloudNoteAuthToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        YoudaoOAuth.getInstance(toggleListener.activity.applicationContext).logout();
        // The refresh follows logout so that it reads the state after the logout call.
        toggleListener.activity.refreshBindStates();
    }
}

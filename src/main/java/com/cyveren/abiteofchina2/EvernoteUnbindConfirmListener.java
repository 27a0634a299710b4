/*
 * Positive button of the Evernote unbind dialog: it logs the shared evernoteShare out, then
 * refreshes the bind states so the control reflects the logged-out account.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

class EvernoteUnbindConfirmListener implements DialogInterface.OnClickListener {
    final EvernoteAuthToggleListener toggleListener;

    EvernoteUnbindConfirmListener(EvernoteAuthToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        toggleListener.activity.evernoteShare.logOut();
        toggleListener.activity.refreshBindStates();
    }
}

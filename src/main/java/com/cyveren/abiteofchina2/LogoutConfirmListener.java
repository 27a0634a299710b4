/*
 * Confirm-button handler for the logout dialog. It calls the settings activity's onQuitClick only
 * when UserAccount still reports a logged-in user, so confirming while already logged out does
 * nothing.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

import com.cyveren.user.UserAccount;

class LogoutConfirmListener implements android.content.DialogInterface.OnClickListener {

	public LogoutConfirmListener(LogoutClickListener logoutClickListener) {
		this.parent = logoutClickListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (UserAccount.getInstance(
				parent.settingActivity.applicationContext).isLoggedIn())
			parent.settingActivity.onQuitClick();
	}
	final LogoutClickListener parent;

}

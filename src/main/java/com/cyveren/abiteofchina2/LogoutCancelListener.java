/*
 * Negative-button handler for the logout dialog; it takes no action and leaves the login state
 * untouched.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

class LogoutCancelListener implements android.content.DialogInterface.OnClickListener {

	public LogoutCancelListener(LogoutClickListener logoutClickListener) {
		this.parent = logoutClickListener;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
	
	final LogoutClickListener parent;

}

/*
 * Dialog button handler whose only action is to have the SNS settings screen refresh its displayed
 * bind states.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

class SNSUnbindDialogListener implements android.content.DialogInterface.OnClickListener {

	
	public SNSUnbindDialogListener(SettingSNSActivity settingSNSActivity) {
		this.settingSNSActivity = settingSNSActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		settingSNSActivity.refreshBindStates();
	}
	
	final SettingSNSActivity settingSNSActivity;

}

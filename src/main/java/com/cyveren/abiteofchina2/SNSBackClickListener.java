/*
 * Back button handler for the social-accounts settings screen; a click finishes that activity.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class SNSBackClickListener implements android.view.View.OnClickListener {

	

	public SNSBackClickListener(SettingSNSActivity settingSNSActivity) {
		this.settingSNSActivity = settingSNSActivity;
	}

	public void onClick(View v) {
		settingSNSActivity.finish();
	}

	final SettingSNSActivity settingSNSActivity;
	
}

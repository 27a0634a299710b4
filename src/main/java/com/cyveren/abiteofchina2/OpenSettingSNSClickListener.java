/*
 * Click listener that opens SettingSNSActivity from the settings screen; it builds the intent with
 * the application context and starts it through the activity.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.view.View;

class OpenSettingSNSClickListener implements android.view.View.OnClickListener {

	

	public OpenSettingSNSClickListener(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	public void onClick(View v) {
		settingActivity.startActivity(new Intent(
				settingActivity.applicationContext, SettingSNSActivity.class));
	}
	
	final SettingActivity settingActivity;

}

/*
 * Click listener that opens SettingInfoActivity from the settings screen; it builds the intent
 * with the application context and starts it through the activity.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.view.View;

class OpenSettingInfoClickListener implements android.view.View.OnClickListener {

	
	
	public OpenSettingInfoClickListener(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	public void onClick(View v) {
		settingActivity.startActivity(new Intent(
				settingActivity.applicationContext, SettingInfoActivity.class));
	}
	
	final SettingActivity settingActivity;
	
	

}

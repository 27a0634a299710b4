/*
 * Back button handler for the settings screen; a click finishes SettingActivity.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class SettingBackClickListener implements android.view.View.OnClickListener {

	
	
	public SettingBackClickListener(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	public void onClick(View v) {
		settingActivity.finish();
	}
	
	final SettingActivity settingActivity;
}

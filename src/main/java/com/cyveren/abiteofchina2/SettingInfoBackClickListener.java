/*
 * Back button handler for the profile editing screen; a click finishes SettingInfoActivity without
 * sending the form.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class SettingInfoBackClickListener implements android.view.View.OnClickListener {

	public SettingInfoBackClickListener(SettingInfoActivity settingInfoActivity) {
		this.settingInfoActivity = settingInfoActivity;
	}

	public void onClick(View v) {
		settingInfoActivity.finish();
	}

	final SettingInfoActivity settingInfoActivity;
}

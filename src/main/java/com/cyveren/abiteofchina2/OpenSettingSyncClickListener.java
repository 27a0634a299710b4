/*
 * Click listener that opens SettingSyncActivity from the settings screen; it builds the intent
 * with the application context and starts it through the activity.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.view.View;

class OpenSettingSyncClickListener implements android.view.View.OnClickListener {

	public OpenSettingSyncClickListener(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	public void onClick(View v) {
		settingActivity.startActivity(new Intent(
				settingActivity.applicationContext, SettingSyncActivity.class));
	}

	final SettingActivity settingActivity;

}

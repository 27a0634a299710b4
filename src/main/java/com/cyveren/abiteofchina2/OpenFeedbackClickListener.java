/*
 * Click listener that opens FeedbackActivity from the settings screen; it builds the intent with
 * the application context and starts it through the activity.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.view.View;

class OpenFeedbackClickListener implements android.view.View.OnClickListener {

	
	public OpenFeedbackClickListener(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	public void onClick(View v) {
		final Intent intent = new Intent(settingActivity.applicationContext,
				FeedbackActivity.class);
		settingActivity.startActivity(intent);
	}
	
	final SettingActivity settingActivity;

}

package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.lib.R;

class ShowAreaPickerClickListener implements android.view.View.OnClickListener {

	

	public ShowAreaPickerClickListener(SettingInfoActivity settingInfoActivity) {
		this.settingInfoActivity = settingInfoActivity;
	}

	/**
	 * Shows the area picker against the root layout, and only then hides the keyboard.
	 */
	public void onClick(View v) {
		settingInfoActivity.areaPicker.show(settingInfoActivity.findViewById(R.id.root));
		settingInfoActivity.hideKeyboard();
	}
	
	final SettingInfoActivity settingInfoActivity;

}

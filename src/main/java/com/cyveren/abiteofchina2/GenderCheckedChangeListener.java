/*
 * Tracks the gender radio group on the profile screen. Any change enables the activity's right
 * button and sets its gender field to the string code "1" or "0".
 */
package com.cyveren.abiteofchina2;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class GenderCheckedChangeListener implements
		android.widget.RadioGroup.OnCheckedChangeListener {

	

	public GenderCheckedChangeListener(SettingInfoActivity settingInfoActivity) {
		this.settingInfoActivity = settingInfoActivity;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		settingInfoActivity.setRightButtonEnabled(true);
		int radioButtonId = group.getCheckedRadioButtonId();
		RadioButton rb = (RadioButton) settingInfoActivity
				.findViewById(radioButtonId);
		// The choice is made from the checked button's label text: only 男 gives "1", and every
		// other label gives "0".
		if (rb.getText().equals("男")) {
			settingInfoActivity.gender = "1";
		} else {
			settingInfoActivity.gender = "0";
		}
	}
	

	final SettingInfoActivity settingInfoActivity;

}

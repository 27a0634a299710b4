/*
 * Attached to the settings fields, it enables the activity's right button after any text change.
 * The before-change and on-change callbacks do nothing.
 */
package com.cyveren.abiteofchina2;

import android.text.Editable;
import android.text.TextWatcher;

class SettingInfoTextWatcher implements TextWatcher {

	public SettingInfoTextWatcher(SettingInfoActivity settingInfoActivity) {
		this.settingInfoActivity = settingInfoActivity;
	}

	/**
	 * Any edit of a watched field (nickname, area, introduction) enables saving.
	 */
	public void afterTextChanged(Editable s) {
		// Nothing here disables the button again, even if the text is edited back to what it was.
		settingInfoActivity.setRightButtonEnabled(true);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	final SettingInfoActivity settingInfoActivity;
}

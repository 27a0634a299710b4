/*
 * Disables the clicked view before asking SettingActivity to clear the cache, so repeated taps
 * cannot start another clear while the view stays disabled.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class SettingClearCacheClickListener implements android.view.View.OnClickListener {
	
	public SettingClearCacheClickListener(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	public void onClick(final View v) {
		v.setEnabled(false);
		settingActivity.clearCache(v);
	}
	
	final SettingActivity settingActivity;

}

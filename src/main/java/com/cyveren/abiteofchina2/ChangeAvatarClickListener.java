/*
 * Click listener that asks the profile screen to show its photo-picking dialog, passing a fixed
 * title and false as the second argument.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class ChangeAvatarClickListener implements android.view.View.OnClickListener {

	

	public ChangeAvatarClickListener(SettingInfoActivity settingInfoActivity) {
		this.settingInfoActivity = settingInfoActivity;
	}

	public void onClick(View v) {
		settingInfoActivity.showGetUserPhotoDialog("修改头像",false);
	}
	
	final SettingInfoActivity settingInfoActivity;
}

/*
 * Click listener that asks the profile screen to show its cover-picture dialog, passing a fixed
 * title and false as the second argument.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class ChangeCoverClickListener  implements android.view.View.OnClickListener {

	public void onClick(View v) {
		settingInfoActivity.showGetUserCoverPicDialog("修改封面",false);
	}

	public ChangeCoverClickListener(SettingInfoActivity settingInfoActivity) {
		this.settingInfoActivity = settingInfoActivity;
	}

	final SettingInfoActivity settingInfoActivity;

}

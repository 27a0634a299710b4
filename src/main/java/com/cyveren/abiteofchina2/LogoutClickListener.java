/*
 * Asks for confirmation before logging out. A click builds a dialog whose positive button goes to
 * LogoutConfirmListener and whose negative button goes to LogoutCancelListener; both receive this
 * listener so they can reach the settings activity.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.appsupport.Toasts;

class LogoutClickListener implements android.view.View.OnClickListener {

	public LogoutClickListener(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	public void onClick(View v) {
		Toasts.newDialogBuilder(settingActivity.activityContext)
				.setMessage("确定要退出登录吗?").setTitle("提示").setPositiveButton("确认",new LogoutConfirmListener(this))
				.setNegativeButton("取消",new LogoutCancelListener(this)).show();
	}

	final SettingActivity settingActivity;

}

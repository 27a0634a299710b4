/*
 * A click either shows an upgrade prompt from version data already cached in AppSettings or, when
 * no new version is flagged there, starts a server version check. The request is stored on
 * SettingActivity, so the next click can cancel it before building a new one. Its result comes
 * back through CheckVersionRequestCallback, which posts runnables to the activity's handler.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.appsupport.AppSettings;
import com.cyveren.appsupport.Toasts;
import com.cyveren.appsupport.UpgradeManager;
import com.cyveren.bean.CheckVersionBean;

class CheckVersionClickListener implements android.view.View.OnClickListener {

	

	public CheckVersionClickListener(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	public void onClick(View v) {
		if (AppSettings
				.getInstance(
						settingActivity.applicationContext)
				.isNewVersionAvailable()) {
			UpgradeManager
					.create(settingActivity.activityContext)
					.checkUpgrade(
							AppSettings
									.getInstance(
											settingActivity.applicationContext)
									.getNewVersionUpdateMsg(),
							AppSettings
									.getInstance(
											settingActivity.applicationContext)
									.getNewVersionUpdateUrl(),
							AppSettings
									.getInstance(
											settingActivity.applicationContext)
									.getNewVersionRemarkUrl());
		} else {
			// Only one check stays pending: any earlier request is cancelled before the field is
			// overwritten.
			if (settingActivity.checkVersionRequest != null)
				settingActivity.checkVersionRequest.cancel();
			settingActivity.checkVersionRequest = ApiRequests.buildCheckVersionRequest(
					settingActivity.applicationContext,
					Toasts.getVersionName(settingActivity.applicationContext));
			// The callback gets this listener so its runnables can reach the settings activity
			// through it.
			settingActivity.checkVersionRequest
					.createTask(new CheckVersionRequestCallback(this, CheckVersionBean.class));
		}
	}

	final SettingActivity settingActivity;
}

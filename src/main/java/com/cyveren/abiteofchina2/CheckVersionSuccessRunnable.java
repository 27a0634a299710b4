/*
 * Posted after a successful version check. If the settings activity still exists, it casts the
 * result to CheckVersionBean, passes its des, d_url and remark fields to UpgradeManager, then
 * dismisses the Toasts loading UI. Any failure, including a bean of the wrong type, is logged.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.appsupport.Toasts;
import com.cyveren.appsupport.UpgradeManager;
import com.cyveren.bean.CheckVersionBean;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.webapi.bean.Bean;

class CheckVersionSuccessRunnable implements Runnable {

	@Override
	public void run() {
		try {
			if (!parent.parent.settingActivity.isDestory()) {
				CheckVersionBean cvb = (CheckVersionBean) bean;
				UpgradeManager
				.create(parent.parent.settingActivity.activityContext)
				.checkUpgrade(cvb.des, cvb.d_url, cvb.remark);
				Toasts.dismiss();
			}
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
	}

	CheckVersionSuccessRunnable(CheckVersionRequestCallback parent, Bean bean) {
		this.parent=parent;
		this.bean=bean;
	}
	final CheckVersionRequestCallback parent;
	private final Bean bean;

}

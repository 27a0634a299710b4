/*
 * Runs on the activity's handler after a profile edit succeeds: it stores the returned photo URL
 * in the shared account, saves it and shows a success toast.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;
import com.cyveren.bean.EditUserInfoBean;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.user.UserAccount;
import com.cyveren.webapi.bean.Bean;

class EditUserInfoSuccessRunnable implements Runnable {
	final EditUserInfoCallback parent;
	private final Bean bean;

	EditUserInfoSuccessRunnable(final EditUserInfoCallback parent, final Bean bean) {
		this.parent = parent;
		this.bean = bean;
	}

	@Override
	public void run() {
		try {
			if (parent.activity.isDestory())
                return;
			Toasts.dismiss();
			// The bean must be an EditUserInfoBean; any other type throws ClassCastException,
			// which the catch logs, so nothing is saved and no toast appears.
			UserAccount.getInstance(parent.activity.applicationContext).photoUrl = ((EditUserInfoBean) bean).user_photo;
			UserAccount.getInstance(parent.activity.applicationContext).save();
			Toasts.showToastText(parent.activity.activityContext, "资料修改成功", Toast.LENGTH_SHORT);
		} catch (final Exception e) {
			AppLogger.logThrowable(e);
		}
	}
}

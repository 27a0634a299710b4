/*
 * Validates the registration form and sends the signup request. Fields are checked in the order
 * email, password, nickname, and the first empty one stops the submit with a toast; only the email
 * is trimmed. A loading dialog is shown before the request and is later dismissed by the fail
 * runnable or the login runnables.
 */
package com.cyveren.abiteofchina2;

import android.os.Build;
import android.view.View;

import com.cyveren.appsupport.Toasts;
import com.cyveren.bean.UserRegistBean;
import com.cyveren.lib.util.DeviceInfo;
import com.cyveren.lib.util.StringUtils;

class RegistSubmitListener implements android.view.View.OnClickListener {

	public void onClick(View v) {
		final String email = registActivity.emailEdit.getEditableText()
				.toString().trim();
		if (StringUtils.isEmpty(email)) {
			registActivity.showToast("请输入邮箱");
			return;
		}
		final String password = registActivity.passwordEdit
				.getEditableText().toString();
		if (StringUtils.isEmpty(password)) {
			registActivity.showToast("请输入密码");
			return;
		}
		final String nickname = registActivity.nicknameEdit.getEditableText()
				.toString();
		if (StringUtils.isEmpty(nickname)) {
			registActivity.showToast("请输入昵称");
			return;
		}
		Toasts.showLoading(registActivity.activityContext, "注册",
				"正在注册您的帐号，请稍候。");
		// Dots are removed from the version name, so 2.1.3 becomes 213.
		String verName = Toasts.getVersionName(registActivity.applicationContext).replace(".", "");
		// The device model, the SDK string joined with the release by a comma, and the telephony
		// device id go with the request; RegistRequestCallback keeps the email and password to
		// save on success.
		ApiRequests.buildSignupRequest(registActivity.getApplicationContext(), email, "",
				password, nickname, registActivity.registMode,verName,Build.MODEL,
				Build.VERSION.SDK+","+Build.VERSION.RELEASE,
				DeviceInfo.getInstance(registActivity.getApplicationContext()).getTelephonyManager().getDeviceId(),"").createTask(
				new RegistRequestCallback(this, UserRegistBean.class, email, password));

	}
	
	final RegistActivity registActivity;

	RegistSubmitListener(RegistActivity registActivity) {
		
		this.registActivity=registActivity;
	}

}

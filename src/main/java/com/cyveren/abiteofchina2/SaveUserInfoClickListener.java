/*
 * Validates the profile form and uploads it. The nickname must be non-empty. The photo path,
 * nickname, gender, province and city ids and introduction go into one request stored on the
 * activity, and SaveUserInfoRequestCallback handles the reply.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.appsupport.Toasts;
import com.cyveren.bean.EditUserInfoBean;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.user.UserAccount;

class SaveUserInfoClickListener implements android.view.View.OnClickListener {

	public SaveUserInfoClickListener(SettingInfoActivity settingInfoActivity) {
		this.settingInfoActivity = settingInfoActivity;
	}

	public void onClick(View v) {
		String nickname = settingInfoActivity.nicknameEdit.getEditableText()
				.toString();
		if (StringUtils.isEmpty(nickname)) {
			settingInfoActivity.showToast("请输入昵称");
			return;
		}
		// If UserAccount has no nickname and the comparison throws, the error is logged and the
		// typed nickname is sent as it is.
		try {
			// an unchanged nickname is sent as empty
			if (UserAccount.getInstance(
					settingInfoActivity.applicationContext).nickname
					.equals(nickname))
				nickname = "";
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
		// The loading dialog stays up until the fail or success runnable dismisses it.
		Toasts.showLoadingDialog(settingInfoActivity.activityContext, "修改信息",
				"正在提交您的个人信息，请稍候。", false);
		settingInfoActivity.request = ApiRequests.buildUploadUserPhotoRequest(
				settingInfoActivity.applicationContext, settingInfoActivity.photoPath,
				nickname, String.valueOf(settingInfoActivity.gender),
				settingInfoActivity.provinceId,
				settingInfoActivity.cityId, settingInfoActivity.introEdit.getEditableText().toString());
		settingInfoActivity.request
				.createTask(new SaveUserInfoRequestCallback(this, EditUserInfoBean.class));
	}

	final SettingInfoActivity settingInfoActivity;
}

/*
 * Stores the user_photo returned by a successful profile update as the shared account's photo URL
 * and saves it; on failure the account is left unchanged.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.bean.EditUserInfoBean;
import com.cyveren.lib.loader.ApiRequest.Callback2;
import com.cyveren.user.UserAccount;
import com.cyveren.webapi.bean.Bean;

class UserPhotoUpdateCallback extends Callback2 {
	final AvatarUploadCallback callback;

	UserPhotoUpdateCallback(AvatarUploadCallback avatarUploadCallback, Class beanClass) {
		super(beanClass);
		callback = avatarUploadCallback;
	}

	@Override
	public void onSuccess(final Bean bean) {
		// The bean is cast to EditUserInfoBean, so the request must be built with that bean class.
		UserAccount.getInstance(callback.activity.getApplicationContext()).photoUrl = ((EditUserInfoBean) bean).user_photo;
		UserAccount.getInstance(callback.activity.getApplicationContext()).save();
	}

	@Override
	public void onFailure(final Exception exception) {
	}
}

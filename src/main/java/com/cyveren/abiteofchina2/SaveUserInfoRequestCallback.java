/*
 * On failure this posts SaveUserInfoFailRunnable. On success it copies the submitted profile into
 * UserAccount, saves it, then posts SaveUserInfoSuccessRunnable, which reads the stored photo URL
 * back.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.bean.EditUserInfoBean;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.user.UserAccount;
import com.cyveren.webapi.bean.Bean;

class SaveUserInfoRequestCallback extends ApiRequest.Callback2 {

	@Override
	public void onFailure(Exception e) {
		parent.settingInfoActivity.handler.post(new SaveUserInfoFailRunnable(this, e));
	}

	@Override
	public void onSuccess(Bean bean) {
		// The nickname is read again from the edit box rather than the value sent, so a nickname
		// that went out empty because it was unchanged is still stored in full.
		UserAccount.getInstance(parent.settingInfoActivity.applicationContext).nickname = parent.settingInfoActivity.nicknameEdit.getEditableText()
				.toString();
		UserAccount.getInstance(parent.settingInfoActivity.applicationContext).gender = String.valueOf(parent.settingInfoActivity.gender);
		// The photo URL is the only value taken from the server's reply; it is cast to
		// EditUserInfoBean and then displayed by the success runnable.
		UserAccount.getInstance(parent.settingInfoActivity.applicationContext).photoUrl = ((EditUserInfoBean) bean).user_photo;
		UserAccount.getInstance(parent.settingInfoActivity.applicationContext).location = parent.settingInfoActivity.homeLocation;
		UserAccount.getInstance(parent.settingInfoActivity.applicationContext).introduction = parent.settingInfoActivity.introEdit.getEditableText()
				.toString();
		
		// Saving happens before the post, so the success runnable sees the new photo URL.
		UserAccount.getInstance(parent.settingInfoActivity.applicationContext).save();
		parent.settingInfoActivity.handler.post(new SaveUserInfoSuccessRunnable(this));
	}

	SaveUserInfoRequestCallback(SaveUserInfoClickListener parent,
			Class<? extends Bean> beanClass) {
		super(beanClass);
		this.parent=parent;
	}
	final SaveUserInfoClickListener parent;

}

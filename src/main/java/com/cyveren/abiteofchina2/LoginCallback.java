/*
 * After a login request, stores a non-empty sign from the response on the shared UserAccount and
 * saves it, then asks the activity for user info.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.user.UserAccount;
import com.cyveren.bean.UserLoginBean;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.webapi.bean.Bean;

class LoginCallback extends ApiRequest.Callback2 {
	LoginCallback(HomeActivity homeActivity, Class beanType) {
		super(beanType);
		this.activity = homeActivity;
	}

	@Override
	public void onSuccess(Bean bean) {
		UserLoginBean loginBean = (UserLoginBean) bean;
		if (!StringUtils.isEmpty(loginBean.sign)) {
			UserAccount.getInstance(activity.getApplicationContext()).sign = loginBean.sign;
			UserAccount.getInstance(activity.getApplicationContext()).save();
		}
		// requestUserInfo runs whether or not a new sign arrived; an empty sign leaves the stored
		// one unchanged.
		activity.requestUserInfo();
	}

	@Override
	public void onFailure(Exception exception) {
		// Failures are only logged, and requestUserInfo is not called.
		AppLogger.logThrowable(exception);
	}

	final HomeActivity activity;
}

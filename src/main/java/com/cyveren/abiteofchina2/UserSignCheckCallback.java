/*
 * Checks the user's sign status returned by the server. When the sign is marked invalid and a user
 * is logged in, it posts ReloginRunnable to the home handler. Failures are ignored.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.user.UserAccount;
import com.cyveren.bean.UserAppBasicBean;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

class UserSignCheckCallback extends ApiRequest.Callback2 {
	UserSignCheckCallback(HomeActivity homeActivity, Class beanType) {
		super(beanType);
		this.activity = homeActivity;
	}

	@Override
	public void onSuccess(Bean result) {
		UserAppBasicBean bean = (UserAppBasicBean) result;
		// A logged-out user is never sent to log in again, even with an invalid sign.
		if (!bean.sign.validate && UserAccount.getInstance(activity.applicationContext).isLoggedIn())
			activity.handler.post(new ReloginRunnable(this));
	}

	@Override
	public void onFailure(Exception e) {
	}

	final HomeActivity activity;
}

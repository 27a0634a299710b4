/*
 * Receives the reply to a user info load and hands it to UserInfoLoadedRunnable, or on error to
 * UserInfoLoadFailedRunnable.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.recipe.bean.UserInfoBean;
import com.cyveren.webapi.bean.Bean;

class UserInfoLoadCallback extends ApiRequest.Callback2 {
	final UserActivity activity;

	UserInfoLoadCallback(final UserActivity activity, final Class clz) {
		super(clz);
		this.activity = activity;
	}

	@Override
	public void onSuccess(final Bean bean) {
		// Any bean that is not a UserInfoBean throws ClassCastException here, before anything is
		// posted.
		final UserInfoBean userInfo = (UserInfoBean) bean;
		// Both outcomes are handled on handler's thread, not inside the callback.
		activity.handler.post(new UserInfoLoadedRunnable(this, userInfo));
	}

	@Override
	public void onFailure(final Exception error) {
		activity.handler.post(new UserInfoLoadFailedRunnable(this, error));
	}
}

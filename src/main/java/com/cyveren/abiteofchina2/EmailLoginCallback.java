/*
 * Handles the reply to an email login. On success it stores the credentials, saves the returned
 * login, triggers a default share and posts EmailLoginSuccessRunnable; on failure it posts
 * EmailLoginFailureRunnable with the exception. The account and share work runs on the callback's
 * thread; only the posted runnables run on activity.handler.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.bean.UserLoginBean;
import com.cyveren.lib.loader.ApiRequest.Callback2;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.social.SocialShare;
import com.cyveren.user.UserAccount;
import com.cyveren.webapi.bean.Bean;

class EmailLoginCallback extends Callback2 {
	final BindCyverenEmailActivity activity;
	private final String email;
	private final String password;

	EmailLoginCallback(BindCyverenEmailActivity bindCyverenEmailActivity, Class beanClass, String email, String password) {
		super(beanClass);
		activity = bindCyverenEmailActivity;
		this.email = email;
		this.password = password;
	}

	@Override
	public void onSuccess(final Bean bean) {
		// The cast holds only when the request was built with UserLoginBean as its bean class; any
		// other bean throws ClassCastException.
		final UserLoginBean loginBean = (UserLoginBean) bean;
		// An empty email or password leaves the account's stored value unchanged rather than
		// overwriting it.
		if (!StringUtils.isEmpty(email)) {
			UserAccount.getInstance(activity.applicationContext).email = email;
		}
		if (!StringUtils.isEmpty(password)) {
			UserAccount.getInstance(activity.applicationContext).password = password;
		}
		BindCyverenEmailActivity.saveUserLogin(activity, loginBean);
		SocialShare.shareDefault(activity.activityContext);
		activity.handler.post(new EmailLoginSuccessRunnable(this));
	}

	@Override
	public void onFailure(final Exception e) {
		activity.handler.post(new EmailLoginFailureRunnable(this, e));
	}
}

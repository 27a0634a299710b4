/*
 * Handles the server reply to a third-party bind. On success it stores any non-empty email and
 * password in UserAccount, saves the login, runs default sharing and re-authorizes the channel
 * named by the activity's loginChannel with bindType 0. It then posts BindSuccessRunnable. On
 * failure it posts BindFailureRunnable with the exception.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.bean.UserLoginBean;
import com.cyveren.lib.loader.ApiRequest.Callback2;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.social.SocialShare;
import com.cyveren.user.UserAccount;
import com.cyveren.webapi.bean.Bean;

class ThirdPartyBindCallback extends Callback2 {
	final BindCyverenEmailActivity activity;
	private final String email;
	private final String password;

	ThirdPartyBindCallback(BindCyverenEmailActivity bindCyverenEmailActivity, Class beanClass, String email, String password) {
		super(beanClass);
		activity = bindCyverenEmailActivity;
		this.email = email;
		this.password = password;
	}

	@Override
	public void onSuccess(final Bean bean) {
		final UserLoginBean loginBean = (UserLoginBean) bean;
		if (!StringUtils.isEmpty(email)) {
			UserAccount.getInstance(activity.applicationContext).email = email;
		}
		if (!StringUtils.isEmpty(password)) {
			UserAccount.getInstance(activity.applicationContext).password = password;
		}

		BindCyverenEmailActivity.saveUserLogin(activity, loginBean);

		SocialShare.shareDefault(activity.activityContext);

		// loginChannel is compared as a string: "1" calls the Sina Weibo path, "2" QQ, "3" the
		// auth thread and "5" Tencent Weibo; any other value skips re-authorization but still
		// reports success.
		if (activity.loginChannel.equals(String.valueOf(1))) {
			BindCyverenEmailActivity.authorizeSinaWeibo(activity, 0);
		} else if (activity.loginChannel.equals(String.valueOf(2))) {
			activity.authorizeQq(0);
		} else if (activity.loginChannel.equals(String.valueOf(3))) {
			activity.startAuthThread(0);
		} else if (activity.loginChannel.equals(String.valueOf(5))) {
			activity.authorizeTencentWeibo(0);
		}
		activity.handler.post(new BindSuccessRunnable(this));
	}

	@Override
	public void onFailure(final Exception e) {
		activity.handler.post(new BindFailureRunnable(this, e));
	}
}

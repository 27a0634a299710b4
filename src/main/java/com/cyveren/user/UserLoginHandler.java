/*
 * Receives the sign-in response for one UserLogin, stores the result and reports success or
 * failure to its listener when one is set.
 */
package com.cyveren.user;

import com.cyveren.bean.UserLoginBean;
import com.cyveren.lib.R;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

import java.io.IOException;

class UserLoginHandler extends ApiRequest.Callback2 {
	final UserLogin loginTask;

	UserLoginHandler(UserLogin userLogin, Class beanType) {
		super(beanType);
		loginTask = userLogin;
	}

	@Override
	public void onSuccess(Bean data) {
		UserLoginBean result = (UserLoginBean) data;
		// Saving first means the id passed to onSuccess is the reply's user_id, or the earlier
		// stored id if the reply had none.
		loginTask.saveLoginResult(result);
		if (loginTask.listener != null) {
			loginTask.listener.onSuccess(UserAccount.getInstance(loginTask.context).userId);
		}
	}

	@Override
	public void onFailure(Exception e) {
		if (loginTask.listener != null) {
			String msg = e.getMessage();
			// IOExceptions are reported with a localized string resource; other failures pass
			// their own message, which may be null.
			if (e instanceof IOException) {
				msg = loginTask.context.getResources().getString(R.string.IOExceptionPoint);
			}
			loginTask.listener.onError(msg);
		}
	}
}

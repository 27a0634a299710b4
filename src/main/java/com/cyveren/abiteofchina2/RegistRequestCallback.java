/*
 * Handles the signup response. On failure it posts RegistFailRunnable. On success it first stores
 * the email and password in UserAccount and saves them, then posts RegistSuccessRunnable, which
 * reads those stored values back to log in.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.user.UserAccount;
import com.cyveren.webapi.bean.Bean;

class RegistRequestCallback extends ApiRequest.Callback2 {

	@Override
	public void onFailure(Exception e) {
		parent.registActivity.handler.post(new RegistFailRunnable(this, e));
	}

	@Override
	public void onSuccess(Bean bean) {
		// Credentials must be saved before the post, because RegistSuccessRunnable takes the login
		// email and password from UserAccount, not from this callback.
		UserAccount.getInstance(
				parent.registActivity.applicationContext).email =userName;
		UserAccount.getInstance(
				parent.registActivity.applicationContext).password =password;
		UserAccount.getInstance(
				parent.registActivity.applicationContext).save();
		parent.registActivity.handler.post(new RegistSuccessRunnable(this));
		
	}

	public RegistRequestCallback(RegistSubmitListener parent,
			Class<? extends Bean> beanClass, String userName, String password) {
		super(beanClass);
		this.parent = parent;
		this.userName=userName;
		this.password=password;
	}

	final RegistSubmitListener parent;
	private final String userName;
	private final String password;

}

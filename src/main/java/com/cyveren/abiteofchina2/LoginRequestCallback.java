/*
 * Login listener used after a successful registration. It follows the parent chain back to the
 * registration activity and posts the matching success or failure runnable on that activity's
 * handler.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.user.UserLogin;

class LoginRequestCallback implements UserLogin.LoginListener{

	@Override
	public void onError(String error) {
		parent.parent.parent.registActivity.handler.post(new LoginFailRunnable(this, error));
		
	}

	@Override
	public void onSuccess(String message) {
		parent.parent.parent.registActivity.handler.post(new LoginSuccessRunnable(this));
		
	}
	LoginRequestCallback(RegistSuccessRunnable registSuccessRunnable) {
		this.parent=registSuccessRunnable;
	}
	final RegistSuccessRunnable parent;

}

/*
 * Callback that discards both the failure and the success result.
 */
package com.cyveren.social;

import com.tencent.tauth.http.Callback;

class EmptyCallback implements Callback {

	@Override
	public void onFail(int code, String msg) {
	}

	@Override
	public void onSuccess(Object result) {
	}

}

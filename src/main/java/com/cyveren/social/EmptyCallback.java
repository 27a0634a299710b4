package com.cyveren.social;

import com.tencent.tauth.http.Callback;

class EmptyCallback implements Callback {

	@Override
	public void onFail(int statCode, String msg) {
	}

	@Override
	public void onSuccess(Object dat) {
	}

}

/*
 * QZone share callback: on success it posts a ShareToastTask to the bridge's handler, so the toast
 * is shown on the handler's thread.
 */
package com.cyveren.jsbridge;

import com.tencent.tauth.http.Callback;

class ShareResultCallback implements Callback {
	final JsBridge bridge;

	ShareResultCallback(JsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void onFail(int errorCode, String errorMsg) {
	}

	@Override
	public void onSuccess(Object obj) {
		bridge.handler.post(new ShareToastTask(this));
	}
}

/*
 * Runs on the UI thread when the open id request fails. It shows a failure toast, tells the
 * receiver's listener if one is set, and passes the library's message to TDebug.msg.
 */
package com.cyveren.social.qzone;

import android.widget.Toast;

import com.cyveren.appsupport.Util;
import com.tencent.tauth.http.TDebug;

class AuthFailRunnable implements Runnable {
	final OpenIdCallback callback;
	private final String msg;

	AuthFailRunnable(OpenIdCallback callback, String msg) {
		this.callback = callback;
		this.msg = msg;
	}

	@Override
	public void run() {
		Util.showToastText(callback.receiver.outer.activity, "授权失败",
				Toast.LENGTH_SHORT);

		// The listener is null until setListener is called, which authorize does.
		if (callback.receiver.listener != null) {
			callback.receiver.listener.onAuthFailed();
		}
		TDebug.msg(msg, callback.receiver.outer.activity);
	}

}

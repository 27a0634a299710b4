/*
 * Runs on the UI thread once the open id is stored; shows a success toast and calls the receiver's
 * listener when one is set.
 */
package com.cyveren.social.qzone;

import android.widget.Toast;

import com.cyveren.appsupport.Util;

class AuthSuccessRunnable implements Runnable {
	final OpenIdCallback callback;

	AuthSuccessRunnable(OpenIdCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		Util.showToastText(callback.receiver.outer.activity, "授权成功",
				Toast.LENGTH_SHORT);

		if (callback.receiver.listener != null) {
			callback.receiver.listener.onAuthSucceeded();
		}
	}

}

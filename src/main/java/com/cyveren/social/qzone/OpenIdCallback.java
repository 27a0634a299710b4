/*
 * Handles the reply to the open id request that AuthReceiver makes after it receives an access
 * token, moving every visible reaction onto the UI thread.
 */
package com.cyveren.social.qzone;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.social.qzone.QZoneShare.AuthReceiver;
import com.tencent.tauth.bean.OpenId;
import com.tencent.tauth.http.Callback;

class OpenIdCallback implements Callback {
	final AuthReceiver receiver;

	OpenIdCallback(AuthReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onFail(int statusCode, String message) {
		receiver.outer.activity.runOnUiThread(new AuthFailRunnable(this, message));
	}

	@Override
	public void onSuccess(Object object) {
		// Assumes the library passes an OpenId on success. accessToken was already set by
		// onReceive, so the pair is saved together here.
		QZoneShare.openId = ((OpenId) object).getOpenId();
		AppLogger
				.error("mOpenId: " + QZoneShare.openId);
		QZoneShare.saveToken(receiver.outer.activity, QZoneShare.openId,
				QZoneShare.accessToken);

		receiver.outer.activity.runOnUiThread(new AuthSuccessRunnable(this));
	}
}

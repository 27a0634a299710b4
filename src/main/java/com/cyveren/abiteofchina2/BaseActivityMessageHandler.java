/*
 * Handler tied to a BaseActivity; handleMessage reads the message code only when it is nonzero and
 * takes no further action.
 */
package com.cyveren.abiteofchina2;

import android.os.Handler;
import android.os.Message;

class BaseActivityMessageHandler extends Handler {

	public void handleMessage(Message msg) {
		if (msg.what != 0) {
			int what = msg.what;
		}
	}

	BaseActivityMessageHandler(BaseActivity activity) {
		this.activity=activity;
	}

	final BaseActivity activity;

}

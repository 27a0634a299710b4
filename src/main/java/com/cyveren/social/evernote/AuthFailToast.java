/*
 * Posted to the UI thread by AuthCheckRunnable when completing authentication returns false; shows
 * a short failure toast.
 */
package com.cyveren.social.evernote;

import android.widget.Toast;

import com.cyveren.appsupport.Util;

class AuthFailToast implements Runnable {

	final AuthCheckRunnable parent;

	AuthFailToast(final AuthCheckRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		Util.showToastText(parent.task.share.activity, "授权失败", Toast.LENGTH_SHORT);
	}
}

/*
 * Runs when handling the QQ result throws and dismisses the current toast, but only while the
 * activity is not destroyed.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.appsupport.Toasts;

class QqExceptionRunnable implements Runnable {
	final QqAuthListener listener;

	QqExceptionRunnable(QqAuthListener qqAuthListener) {
		listener = qqAuthListener;
	}

	@Override
	public void run() {
		if (!listener.activity.isDestory()) {
			Toasts.dismiss();
		}
	}
}

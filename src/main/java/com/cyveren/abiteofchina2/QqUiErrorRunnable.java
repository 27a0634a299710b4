/*
 * Dismisses the current toast after a QQ authorization UI error, unless the activity is already
 * destroyed.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.appsupport.Toasts;

class QqUiErrorRunnable implements Runnable {
	final QqAuthListener listener;

	QqUiErrorRunnable(QqAuthListener qqAuthListener) {
		listener = qqAuthListener;
	}

	@Override
	public void run() {
		if (!listener.activity.isDestory()) {
			Toasts.dismiss();
		}
	}
}

/*
 * Runs after QQ returns a nonzero ret code and dismisses the current toast, but only while the
 * activity is not destroyed.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.appsupport.Toasts;

class QqErrorCodeRunnable implements Runnable {
	final QqAuthListener listener;

	QqErrorCodeRunnable(QqAuthListener qqAuthListener) {
		listener = qqAuthListener;
	}

	@Override
	public void run() {
		if (!listener.activity.isDestory()) {
			Toasts.dismiss();
		}
	}
}

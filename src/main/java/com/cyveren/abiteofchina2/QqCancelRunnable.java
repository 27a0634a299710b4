package com.cyveren.abiteofchina2;

import com.cyveren.appsupport.Toasts;

class QqCancelRunnable implements Runnable {
	final QqAuthListener listener;

	QqCancelRunnable(QqAuthListener qqAuthListener) {
		listener = qqAuthListener;
	}

	@Override
	public void run() {
		if (!listener.activity.isDestory()) {
			Toasts.dismiss();
		}
	}
}

/*
 * Posted after a type-1 QQ bind and dismisses the toast without checking whether the activity is
 * destroyed.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.appsupport.Toasts;

class QqSuccessRunnable implements Runnable {
	final QqAuthListener listener;

	QqSuccessRunnable(QqAuthListener qqAuthListener) {
		listener = qqAuthListener;
	}

	@Override
	public void run() {

		Toasts.dismiss();
	}
}

/*
 * Runnable, run on the UI thread by the QQ listener, that shows a share-failed toast in the
 * widget's activity.
 */
package com.cyveren.recipe.widget;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;

class ShareWidgetFailToast implements Runnable {
	ShareWidgetFailToast(ShareWidgetQqListener shareWidgetQqListener) {
		this.owner = shareWidgetQqListener;
	}

	final ShareWidgetQqListener owner;

	@Override
	public void run() {
		Toasts.showToast(owner.owner.activityContext, "分享失败", Toast.LENGTH_SHORT);
	}
}

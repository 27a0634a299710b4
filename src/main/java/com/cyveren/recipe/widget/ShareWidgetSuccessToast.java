/*
 * Runnable that the QQ listener runs on the UI thread to show a share-succeeded toast in the
 * widget's activity.
 */
package com.cyveren.recipe.widget;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;

class ShareWidgetSuccessToast implements Runnable {
	ShareWidgetSuccessToast(ShareWidgetQqListener shareWidgetQqListener) {
		this.owner = shareWidgetQqListener;
	}

	final ShareWidgetQqListener owner;

	@Override
	public void run() {
		Toasts.showToast(owner.owner.activityContext, "分享成功", Toast.LENGTH_SHORT);

	}
}

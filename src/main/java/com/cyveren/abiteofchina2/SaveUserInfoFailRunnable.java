/*
 * Posted after a failed profile upload. If the profile activity still exists, it dismisses the
 * loading dialog, then toasts the server message for an ApiException or a generic retry-later text
 * for anything else. The activity stays open with its edits, and errors are logged.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.webapi.error.ApiException;

class SaveUserInfoFailRunnable  implements Runnable{

	@Override
	public void run() {
		try {
			if (!parent.parent.settingInfoActivity.isDestory()) {
				Toasts.dismiss();
				if (e instanceof ApiException) {
					Toasts.showToast(parent.parent.settingInfoActivity.activityContext, e.getMessage(), Toast.LENGTH_SHORT);
				} else {
					Toasts.showToast(parent.parent.settingInfoActivity.activityContext, "上传失败，请稍后重试",
							Toast.LENGTH_SHORT);
				}
			}
		} catch (Exception ex) {
			AppLogger.logThrowable(ex);
		}
	}

	SaveUserInfoFailRunnable(SaveUserInfoRequestCallback parent, Exception e) {
		this.parent=parent;
		this.e=e;
	}
	final SaveUserInfoRequestCallback parent;
	private final Exception e;

}

/*
 * Runs on the settings screen's handler after a failed version check, and does nothing if the
 * activity has already been destroyed. An IOException shows a short toast taken from a string
 * resource. Any other exception opens a dialog saying the installed version is already current, so
 * every non-IO failure looks the same as "no newer version". Errors raised while showing these are
 * logged.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;

import java.io.IOException;

class CheckVersionFailRunnable  implements Runnable{

	@Override
	public void run() {
		try {
			if (!parent.parent.settingActivity.isDestory()) {
				if (e instanceof IOException) {
					Toasts.showToast(parent.parent.settingActivity.activityContext, parent.parent.settingActivity
							.getResources().getString(R.string.IOExceptionPoint), Toast.LENGTH_SHORT);
				} else {
					
					Toasts.newDialogBuilder(parent.parent.settingActivity.activityContext).setTitle(
							"版本检测").setMessage("您使用的已是最新版本")
							.setNegativeButton("我知道了", null).show();
				}
			}
		} catch (Exception ex) {
			AppLogger.logThrowable(ex);
		}
	}

	CheckVersionFailRunnable(CheckVersionRequestCallback parent, Exception e) {
		this.parent=parent;
		this.e=e;
	}

	final CheckVersionRequestCallback parent;
	private final Exception e;

}

/*
 * Shows the error toast for a failed favorite removal on the handler's thread, doing nothing once
 * the activity is destroyed.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.webapi.error.ApiException;

import java.io.IOException;

class CancelCollectFailRunnable implements Runnable {
	final CancelCollectCallback callback;
	private final Exception exception;

	CancelCollectFailRunnable(CancelCollectCallback callback, Exception e) {
		this.callback = callback;
		this.exception = e;
	}

	@Override
	public void run() {
		try {
			if (callback.activity.isDestory()) {
				return;
			}
			Toasts.dismiss();
			// Same messages as FavoriteRemoveFailRunnable.
			String msg = "取消收藏失败请重试";
			if (exception instanceof IOException) {
				msg = "请检查网络状态";
			} else if (exception instanceof ApiException && !StringUtils.isEmpty(exception.getMessage())) {
				msg = exception.getMessage();
			}
			Toasts.showErrorToast(callback.activity.activityContext, msg, Toast.LENGTH_SHORT);
		} catch (final Exception e) {
			// Any exception while showing the toast is logged and swallowed.
			AppLogger.logThrowable(e);
		}
	}
}

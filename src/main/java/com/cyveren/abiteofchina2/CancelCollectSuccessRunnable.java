/*
 * Runs on the handler's thread after a successful cancel. It drops the recipe from the favorites
 * list, refreshes the adapter and replaces the progress toast with a success toast.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;

class CancelCollectSuccessRunnable implements Runnable {
	final CancelCollectCallback callback;

	CancelCollectSuccessRunnable(CancelCollectCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			if (callback.activity.isDestory()) {
				return;
			}
			// If no element equals the recipe, the list is left as it is but the success toast
			// still shows.
			callback.activity.recipes.remove(callback.recipe);
			callback.activity.adapter.notifyDataSetChanged();
			Toasts.dismiss();
			Toasts.showSuccessToast(callback.activity.activityContext, "取消收藏成功", Toast.LENGTH_SHORT);
		} catch (final Exception e) {
			AppLogger.logThrowable(e);
		}
	}
}

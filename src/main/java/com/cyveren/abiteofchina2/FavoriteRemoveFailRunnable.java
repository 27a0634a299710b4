/*
 * Shows an error toast for a failed favorite-remove on the handler's thread, after closing any
 * current toast. An IOException gets a network hint, an ApiException shows its own message when
 * that message is non-empty, and every other case falls back to a generic retry text.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.webapi.error.ApiException;

import java.io.IOException;

class FavoriteRemoveFailRunnable implements Runnable {
	    final FavoriteRemoveCallback callback;
	    private final Exception exception;

	    FavoriteRemoveFailRunnable(FavoriteRemoveCallback callback, Exception e){
	        this.callback = callback;
	        this.exception = e;
	    }

	    @Override
	    public void run() {
	        try {
	            // Returns early once the activity is destroyed, so no toast uses a dead context.
	            if (callback.activity.isDestory()) {
	                return;
	            }
	            Toasts.dismiss();
	            if (exception instanceof IOException) {
	                Toasts.showErrorToast(callback.activity.activityContext, "请检查网络状态", Toast.LENGTH_SHORT);
	            } else if (exception instanceof ApiException) {
	                if (!StringUtils.isEmpty(exception.getMessage())) {
	                    Toasts.showErrorToast(callback.activity.activityContext, exception.getMessage(), Toast.LENGTH_SHORT);
	                } else {
	                    Toasts.showErrorToast(callback.activity.activityContext, "取消收藏失败请重试", Toast.LENGTH_SHORT);
	                }
	            }else{
	                Toasts.showErrorToast(callback.activity.activityContext,"取消收藏失败请重试",Toast.LENGTH_SHORT);
	            }
	        } catch (final Exception e) {
	            AppLogger.logThrowable(e);
	        }
	    }
	}

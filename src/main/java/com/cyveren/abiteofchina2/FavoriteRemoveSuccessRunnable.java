/*
 * After a successful remove, decrements the recipe's favorite count, updates the label and
 * buttons, and swaps any current toast for a success toast.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;

class FavoriteRemoveSuccessRunnable implements Runnable {
	    final FavoriteRemoveCallback callback;

	    FavoriteRemoveSuccessRunnable(FavoriteRemoveCallback callback){
	        this.callback = callback;
	    }

	    @Override
	    public void run() {
	        try {
	            if (callback.activity.isDestory()) {
	                return;
	            }
	            // Unlike the add path, the count changes here, after the destroyed check, so the
	            // decrement is skipped if the activity is gone.
	            callback.activity.recipe.favo_counts--;
	            callback.activity.favorCountText.setText(Toasts.formatCount(callback.activity.recipe.favo_counts));
	            callback.activity.updateFavorButtons();
	            Toasts.dismiss();
	            Toasts.showSuccessToast(callback.activity.activityContext, "取消收藏成功", Toast.LENGTH_SHORT);
	        } catch (final Exception e) {
	            AppLogger.logThrowable(e);
	        }
	    }
	}

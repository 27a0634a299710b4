/*
 * Refreshes the favorite count label and buttons after a successful add, then replaces any current
 * toast with a success toast. FavoriteAddCallback has already incremented the count.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;

class FavoriteAddSuccessRunnable implements Runnable {
	    final FavoriteAddCallback callback;

	    FavoriteAddSuccessRunnable(FavoriteAddCallback callback){
	        this.callback = callback;
	    }

	    @Override
	    public void run() {
	        try {
	            // Does nothing if the activity is already destroyed.
	            if (callback.activity.isDestory()) {
	                return;
	            }
	            callback.activity.favorCountText.setText(Toasts.formatCount(callback.activity.recipe.favo_counts));
	            callback.activity.updateFavorButtons();
	            Toasts.dismiss();
	            Toasts.showSuccessToast(callback.activity.activityContext, "菜谱收藏成功", Toast.LENGTH_SHORT);
	        } catch (final Exception e) {
	            AppLogger.logThrowable(e);
	        }
	    }
	}

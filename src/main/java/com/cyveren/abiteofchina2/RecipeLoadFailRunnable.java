/*
 * Handles a failed recipe load on the handler's thread. If a recipe was already loaded, it only
 * zeroes the comment count and refreshes the list. Otherwise it shows an error toast and closes
 * the screen, since there is nothing to display.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;

class RecipeLoadFailRunnable implements Runnable {

	    final RecipeLoadCallback callback;
	    RecipeLoadFailRunnable(RecipeLoadCallback callback){
	        this.callback = callback;
	    }

	    @Override
	    public void run() {
	        if (callback.activity.isDestory()) {
	            return;
	        }
	        if (callback.activity.loaded) {
	            callback.activity.recipe.comments_count = 0;
	            callback.activity.adapter.notifyDataSetChanged();
	        } else {
	            Toasts.dismiss();
	            Toasts.showToastText(callback.activity.activityContext, "获取菜谱失败", Toast.LENGTH_SHORT);
	            callback.activity.finish();
	        }
	    }

	}

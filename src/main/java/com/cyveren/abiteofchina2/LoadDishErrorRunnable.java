/*
 * Handles a failed dish load on the handler thread, and does nothing once the activity is
 * destroyed.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;

class LoadDishErrorRunnable implements Runnable {
   final LoadDishCallback callback;


   LoadDishErrorRunnable(LoadDishCallback loadDishCallback) {
      this.callback = loadDishCallback;

   }

   @Override
   public void run() {
      if(!this.callback.activity.isDestory()) {
         try {
            // If no dish has been shown yet, a failure toast appears and the screen finishes. If
            // one is already shown, the list is only refreshed with the data it has.
            if(!this.callback.activity.dishLoaded) {
               Toasts.dismiss();
               Toasts.showToastText(this.callback.activity.activityContext, "获取作品失败", Toast.LENGTH_SHORT);
               this.callback.activity.finish();
            } else {
               this.callback.activity.adapter.notifyDataSetChanged();
            }
         } catch(Exception e) {
            AppLogger.logThrowable(e);
         }
      }
   }
}

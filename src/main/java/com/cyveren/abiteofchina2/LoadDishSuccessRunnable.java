/*
 * Stores a loaded dish detail in the activity and shows it; nothing happens once the activity is
 * destroyed.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.recipe.bean.DishDetailBean;
import com.cyveren.webapi.bean.Bean;

class LoadDishSuccessRunnable implements Runnable {
   final LoadDishCallback callback;

   private final Bean bean;

   LoadDishSuccessRunnable(LoadDishCallback loadDishCallback, Bean bean) {
      this.callback = loadDishCallback;

      this.bean = bean;
   }

   @Override
   public void run() {
      if(!this.callback.activity.isDestory()) {
         // The bean is stored before the dishLoaded check, so a reload replaces the data.
         // initViews runs only while dishLoaded is false.
         this.callback.activity.detailBean = (DishDetailBean)this.bean;
         try {
            if(!this.callback.activity.dishLoaded) {
               this.callback.activity.initViews();
               Toasts.dismiss();
            }
               // The adapter refresh runs for first and later loads alike.
               this.callback.activity.adapter.notifyDataSetChanged();

         } catch(Exception e) {
            AppLogger.logThrowable(e);
         }
      }
   }
}

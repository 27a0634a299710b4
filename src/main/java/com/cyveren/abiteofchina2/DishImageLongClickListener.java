/*
 * On a long press, offers to save the dish image, but only when the image loader already holds its
 * drawable in cache.
 */
package com.cyveren.abiteofchina2;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.cyveren.lib.loader.ImageLoader;

class DishImageLongClickListener implements View.OnLongClickListener {
   final DishImageActivity activity;


   DishImageLongClickListener(DishImageActivity dishImageActivity) {
      this.activity = dishImageActivity;

   }

   @Override
   public boolean onLongClick(View view) {
      boolean longClicked = false;
      BitmapDrawable drawable = new ImageLoader(activity.applicationContext, activity.dish.image).getCachedDrawable();
      // With no cached drawable the press returns false and is not consumed. Otherwise a two-item
      // dialog is shown, handled by SaveImageClickListener with that drawable, and true is
      // returned.
      if(drawable == null) {
      } else {
         String[] options = new String[]{"保存", "取消"};
         new AlertDialog.Builder(activity.activityContext).setTitle("").setItems(options, new SaveImageClickListener(this, drawable)).show();
         longClicked = true;
      }

      return longClicked;
   }
}

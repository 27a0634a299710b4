/*
 * Finishes DishImageActivity on any click of the view it is attached to, closing the image screen.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class ImageCloseClickListener implements View.OnClickListener {
   final DishImageActivity activity;

   ImageCloseClickListener(DishImageActivity dishImageActivity) {
      this.activity = dishImageActivity;
   }

   @Override
   public void onClick(View v) {
      activity.finish();
   }
}

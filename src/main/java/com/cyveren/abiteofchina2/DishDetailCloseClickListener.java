/*
 * Closes the dish detail screen by finishing the activity when the attached view is clicked.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class DishDetailCloseClickListener implements View.OnClickListener {
   final DishDetailActivity activity;

   DishDetailCloseClickListener(DishDetailActivity dishDetailActivity) {
      this.activity = dishDetailActivity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
   }
}

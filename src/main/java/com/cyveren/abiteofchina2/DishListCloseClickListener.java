/*
 * Finishes DishListActivity when the view it is attached to is clicked, whichever view that is.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class DishListCloseClickListener implements View.OnClickListener {
   final DishListActivity activity;

   DishListCloseClickListener(DishListActivity dishListActivity) {
      this.activity = dishListActivity;
   }

   @Override
   public void onClick(View v) {
      activity.finish();
   }
}

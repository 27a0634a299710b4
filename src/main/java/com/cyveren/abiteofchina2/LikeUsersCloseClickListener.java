/*
 * Finishes DishLikeUsersActivity when the view it is set on is clicked, closing the like-users
 * list.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class LikeUsersCloseClickListener implements View.OnClickListener {
   final DishLikeUsersActivity activity;

   LikeUsersCloseClickListener(DishLikeUsersActivity dishLikeUsersActivity) {
      this.activity = dishLikeUsersActivity;
   }

   @Override
   public void onClick(View v) {
      activity.finish();
   }
}

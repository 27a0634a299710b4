/*
 * Opens DishLikeUsersActivity when the like-users row is clicked, passing the dish from detailBean
 * as the "dish" extra.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.view.View;

class DishLikeUsersClickListener implements View.OnClickListener {
   final DishDetailActivity activity;

   DishLikeUsersClickListener(DishDetailActivity dishDetailActivity) {
      this.activity = dishDetailActivity;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(this.activity.applicationContext, DishLikeUsersActivity.class);
      intent.putExtra("dish", this.activity.detailBean.dish);
      this.activity.startActivity(intent);
   }
}

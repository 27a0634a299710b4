/*
 * Opens the author's user view when the author area is clicked, by passing the loaded dish's
 * author to the activity's onUserClick.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class AuthorClickListener implements View.OnClickListener {
   final DishDetailActivity activity;

   AuthorClickListener(DishDetailActivity dishDetailActivity) {
      this.activity = dishDetailActivity;
   }

   @Override
   public void onClick(View v) {
      activity.onUserClick(activity.detailBean.dish.author);
   }
}

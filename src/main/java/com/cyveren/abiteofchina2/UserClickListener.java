/*
 * Opens the user whose UserBean is stored as the clicked view's tag, passing its user_id to the
 * activity's onUserClick.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.bean.UserBean;

class UserClickListener implements View.OnClickListener {
   final DishDetailActivity activity;

   UserClickListener(DishDetailActivity dishDetailActivity) {
      this.activity = dishDetailActivity;
   }

   @Override
   public void onClick(View v) {
         activity.onUserClick(((UserBean) v.getTag()).user_id);
   }
}

/*
 * Toggles the user's like on the loaded dish. Users who are not logged in go to login with the
 * need-login message. For others, a like_state of 1 calls unlikeDish and any other value calls
 * likeDish.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.user.UserAccount;

class LikeToggleClickListener implements View.OnClickListener {
   final DishDetailActivity activity;

   LikeToggleClickListener(DishDetailActivity dishDetailActivity) {
      this.activity = dishDetailActivity;
   }

   @Override
   public void onClick(View v) {
         if(!UserAccount.getInstance(this.activity.applicationContext).isLoggedIn()) {
            activity.onLoginClick(this.activity.getResources().getString(R.string.need_login));
         } else {
            if (activity.detailBean.dish.like_state == 1) {
               activity.unlikeDish();
            } else {
               activity.likeDish();
            }
      }

   }
}

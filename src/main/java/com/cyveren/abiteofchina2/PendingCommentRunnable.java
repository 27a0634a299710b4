/*
 * Resumes a pending reply when a reply target is set. A logged-in user goes straight into replying
 * to it; anyone else is asked to log in with the need-login message.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.user.UserAccount;

class PendingCommentRunnable implements Runnable {
   final DishDetailActivity activity;

   PendingCommentRunnable(DishDetailActivity dishDetailActivity) {
      this.activity = dishDetailActivity;
   }

   @Override
   public void run() {
      if(activity.replyTarget != null) {
         if(UserAccount.getInstance(activity.applicationContext).isLoggedIn()) {
            activity.replyTo(activity.replyTarget);
         } else {
            activity.onLoginClick(activity.getResources().getString(R.string.need_login));
         }
      }

   }
}

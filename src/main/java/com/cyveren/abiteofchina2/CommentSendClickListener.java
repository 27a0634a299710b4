/*
 * Sends the typed comment when the send view is clicked. The keyboard is hidden first. A logged-in
 * user then submits against the current reply target, which may be null; anyone else is sent to
 * login with the need-login message.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.user.UserAccount;

class CommentSendClickListener implements View.OnClickListener {
   final DishDetailActivity activity;

   CommentSendClickListener(DishDetailActivity dishDetailActivity) {
      this.activity = dishDetailActivity;
   }

   @Override
   public void onClick(View view) {
      activity.hideCommentKeyboard();
      if(UserAccount.getInstance(activity.applicationContext).isLoggedIn()) {
         activity.submitComment(activity.replyTarget);
      } else {
         activity.onLoginClick(activity.getResources().getString(R.string.need_login));
      }
   }
}

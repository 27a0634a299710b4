/*
 * Runs only when the dish has no comments yet: it focuses the comment input and asks the input
 * method manager to show the soft keyboard for it, ready for a first comment.
 */
package com.cyveren.abiteofchina2;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class DishCommentFocusRunnable implements Runnable {
   final DishDetailActivity activity;

   DishCommentFocusRunnable(DishDetailActivity dishDetailActivity) {
      this.activity = dishDetailActivity;
   }

   @Override
   public void run() {
      if(activity.detailBean.dish.comments_count<=0) {
         activity.commentInput.requestFocus();
         ((InputMethodManager) activity.commentInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.commentInput, 0);
      }

   }
}

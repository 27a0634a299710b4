/*
 * Passes the author of one dish comment to the activity when the view it is set on is clicked.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.recipe.bean.DishCommentList;

class DishCommentAuthorClickListener implements View.OnClickListener {
   final DishDetailActivity activity;
   /**
    * The comment is fixed at construction, so each bound comment needs its own listener.
    */
   private final DishCommentList.DishComment comment;


   DishCommentAuthorClickListener(DishDetailActivity dishDetailActivity, DishCommentList.DishComment comment) {
      this.activity = dishDetailActivity;

      this.comment = comment;
   }

   @Override
   public void onClick(View v) {
      // Passes this comment's author to onUserClick.
      activity.onUserClick(this.comment.author);
   }
}

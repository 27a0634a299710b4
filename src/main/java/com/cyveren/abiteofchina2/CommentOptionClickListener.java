/*
 * Click handler bound to one comment. A click starts a reply to the comment captured at
 * construction, through the activity's replyTo.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.recipe.bean.DishCommentList;

class CommentOptionClickListener implements View.OnClickListener {
   final DishDetailActivity activity;
   private final DishCommentList.DishComment comment;

   CommentOptionClickListener(DishDetailActivity dishDetailActivity, DishCommentList.DishComment dishComment) {
      this.activity = dishDetailActivity;
      this.comment = dishComment;
   }

   @Override
   public void onClick(View v) {
      activity.replyTo(this.comment);
   }
}

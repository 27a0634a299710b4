/*
 * Handles the choice made in a comment's dialog menu. Item 0 replies to the comment and item 1
 * deletes it, using the menu listener's activity and comment; other indexes do nothing.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

class DishCommentMenuClickListener implements DialogInterface.OnClickListener {
   final DishDetailActivity.CommentMenuListener menu;


   DishCommentMenuClickListener(DishDetailActivity.CommentMenuListener commentMenuListener) {
      this.menu = commentMenuListener;

   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if(which == 0) {
         this.menu.activity.replyTo(this.menu.comment);
      } else if(which == 1) {
         this.menu.activity.deleteComment(this.menu.comment);
      }

   }
}

/*
 * Removes the deleted comment from the loaded comment list and refreshes the adapter, on the
 * handler thread.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.recipe.bean.DishCommentList;

class DeleteCommentSuccessRunnable implements Runnable {
   final DeleteCommentCallback callback;

   private final DishCommentList.DishComment comment;

   DeleteCommentSuccessRunnable(DeleteCommentCallback deleteCommentCallback, DishCommentList.DishComment dishComment) {
      this.callback = deleteCommentCallback;

      this.comment = dishComment;
   }

   @Override
   public void run() {
      try {
         // remove matches by equals against the captured object. If nothing matches, the list
         // stays unchanged and the refresh still runs.
         this.callback.activity.detailBean.comments.remove(this.comment);
         Toasts.dismiss();
         this.callback.activity.adapter.notifyDataSetChanged();

      } catch(Exception e) {
         AppLogger.logThrowable(e);
      }
   }
}

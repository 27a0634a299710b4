/*
 * Tells the user that a comment deletion failed, then refreshes the list. An IOException gets the
 * network message and every other exception gets the generic one.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;

import java.io.IOException;

class DeleteCommentErrorRunnable implements Runnable {
   final DeleteCommentCallback callback;

   private final Exception error;

   DeleteCommentErrorRunnable(DeleteCommentCallback deleteCommentCallback, Exception error) {
      this.callback = deleteCommentCallback;

      this.error = error;
   }

   @Override
   public void run() {
      try {
         Toasts.dismiss();
         if(this.error instanceof IOException) {
            Toasts.showToastRes(this.callback.activity.activityContext, R.string.IOExceptionPoint, Toast.LENGTH_SHORT);
         } else {
            Toasts.showToastRes(this.callback.activity.activityContext, R.string.ExceptionPoint, Toast.LENGTH_SHORT);
         }
         // The comment is still in the list on this path, so the refresh redraws rows from
         // unchanged data.
         this.callback.activity.adapter.notifyDataSetChanged();
      } catch(Exception e) {
         AppLogger.logThrowable(e);
      }
   }
}

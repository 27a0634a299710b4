/*
 * Reports a failed comment submission as a toast, then clears the activity's submitting flag so
 * another send can be made.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.webapi.error.ApiException;

import java.io.IOException;

class AddCommentErrorRunnable implements Runnable {
   final AddCommentCallback callback;

   private final Exception error;

  AddCommentErrorRunnable(AddCommentCallback addCommentCallback, Exception error) {
      this.callback = addCommentCallback;

      this.error = error;
   }

   @Override
   public void run() {
      try {
         Toasts.dismiss();
         // An IOException gets the network message, an ApiException shows its own message text,
         // and any other exception gets the generic error string.
         if(this.error instanceof IOException) {
            Toasts.showToastRes(this.callback.activity.activityContext, R.string.IOExceptionPoint, Toast.LENGTH_SHORT);
         } else if(this.error instanceof ApiException) {
            Toasts.showToastText(this.callback.activity.activityContext, this.error.getMessage(), Toast.LENGTH_SHORT);
         } else {
            Toasts.showToastRes(this.callback.activity.activityContext, R.string.ExceptionPoint, Toast.LENGTH_SHORT);
         }

         // This is reset only after the toast; if showing the toast throws, the catch logs it and
         // submitting stays true.
         this.callback.activity.submitting = false;
      } catch(Exception e) {
         AppLogger.logThrowable(e);
      }
   }
}

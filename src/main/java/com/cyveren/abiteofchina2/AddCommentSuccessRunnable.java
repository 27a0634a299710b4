/*
 * Applies a successful comment submission on the activity's handler thread. It clears the input,
 * builds a local comment from the logged-in account and the sent text, and inserts it into the
 * loaded comment list. It then raises the dish's comment count, refreshes the list and starts the
 * share flow for the new comment.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.bean.UserBean;
import com.cyveren.recipe.bean.DishCommentList;
import com.cyveren.social.SocialShare;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.user.UserAccount;
import com.cyveren.appsupport.Toasts;

class AddCommentSuccessRunnable extends Thread {
   final AddCommentCallback callback;

   private final String content;

   AddCommentSuccessRunnable(AddCommentCallback addCommentCallback, String content) {
      this.callback = addCommentCallback;
      this.content = content;
   }

   @Override
   public void run() {
      // The body runs only when this Thread object reports that it is not a daemon.
      if (!isDaemon()) {
         try {
            this.callback.activity.commentInput.setText("");
            DishCommentList.DishComment comment = new DishCommentList.DishComment();
            comment.author = new UserBean();
            comment.author.user_id = UserAccount.getInstance(this.callback.activity.applicationContext).userId;
            comment.author.nick = UserAccount.getInstance(this.callback.activity.applicationContext).nickname;
            comment.author.verified = UserAccount.getInstance(this.callback.activity.applicationContext).verified;
            comment.author.user_photo = UserAccount.getInstance(this.callback.activity.applicationContext).photoUrl;
            comment.content = this.content;
            comment.time = "";
            int insertion = 0;
            // Without a reply target the comment goes to the top. When replying, it takes the
            // target's index and pushes the target down, e.g. target at 3 puts the new comment at
            // 3 and the target at 4.
            if (this.callback.activity.replyTarget == null) {
               insertion = 0;
            } else {
               insertion = this.callback.activity.detailBean.comments.indexOf(this.callback.activity.replyTarget);
            }

            // indexOf gives -1 if the target is no longer in the list, which falls back to the
            // top.
            if (insertion < 0) {
               insertion = 0;
            }

            this.callback.activity.detailBean.comments.add(insertion, comment);
            this.callback.activity.replyTarget = null;
            (this.callback.activity.detailBean.dish).comments_count++;
            this.callback.activity.adapter.notifyDataSetChanged();
            Toasts.dismiss();
            SocialShare.shareDishComment(this.callback.activity.activityContext, this.callback.activity.detailBean.dish, comment);
            this.callback.activity.submitting = false;
         } catch(Exception e) {
            AppLogger.logThrowable(e);
         }
      }
   }
}

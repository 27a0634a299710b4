/*
 * Adds a just-posted comment to CommentActivity without a reload. It builds a Comment from the
 * logged-in UserAccount and the sent text, inserts it into the list, and keeps the recipe's
 * recents and comment count in step. It then sets the activity result and starts a share of the
 * comment. Any exception along the way is logged and stops the remaining steps.
 */
package com.cyveren.abiteofchina2;

import android.app.Activity;
import android.content.Intent;

import com.cyveren.appsupport.Util;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.recipe.bean.CommentList;
import com.cyveren.social.SocialShare;
import com.cyveren.user.UserAccount;

class CommentPostSuccessRunnable
        implements Runnable
{
    final CommentPostCallback callback;
    private final String content;

    CommentPostSuccessRunnable(CommentPostCallback callback, String content)
    {
        this.callback = callback;
        this.content = content;
    }

    @Override
    public void run()
    {
        try
        {
            if (!this.callback.activity.isDestory())
            {
                CommentList.Comment comment = new CommentList.Comment();
                // userId is parsed as an int. A non-numeric id throws NumberFormatException, which
                // is caught below before the list changes.
                comment.author_id = Integer.valueOf(UserAccount.getInstance(this.callback.activity.applicationContext).userId).intValue();
                comment.author_nick = UserAccount.getInstance(this.callback.activity.applicationContext).nickname;
                comment.author_verified = UserAccount.getInstance(this.callback.activity.applicationContext).verified;
                comment.content = this.content;
                comment.time = "";
                comment.user_photo = UserAccount.getInstance(this.callback.activity.applicationContext).photoUrl;
                this.callback.activity.commentInput.setText("");
                int replyIndex;
                if (this.callback.activity.replyTo == null){
                    replyIndex = 0;
                }else{
                    replyIndex = this.callback.activity.comments.indexOf(this.callback.activity.replyTo);
                }
                // A reply is inserted at the replied-to comment's position, pushing that comment
                // down. A top-level comment, or a replyTo that is no longer in the list (indexOf
                // gives -1), goes to index 0.
                int insertIndex = replyIndex >= 0 ? replyIndex : 0;
                this.callback.activity.comments.add(insertIndex,comment);
                if (this.callback.activity.recipe != null)
                {
                    int size = this.callback.activity.recipe.recents.size();
                    this.callback.activity.recipe.recents.add(0,comment);
                    // recents holds at most two, counted before the add. With 2 entries the add
                    // makes 3 and the last is removed, while with 0 or 1 nothing is removed.
                    if (size >= 2)
                        this.callback.activity.recipe.recents.remove(-1 + this.callback.activity.recipe.recents.size());
                    this.callback.activity.recipe.comments_count += 1;
                    Intent data = new Intent();
                    data.putExtra("recipe", this.callback.activity.recipe);
                    // RESULT_OK carries the updated recipe and comments_count back to the caller.
                    this.callback.activity.setResult(Activity.RESULT_OK, data);
                }
                // replyTo is cleared after use so a later post is not inserted at the old reply
                // position.
                this.callback.activity.replyTo = null;
                this.callback.activity.adapter.notifyDataSetChanged();
                Util.dismiss();
                SocialShare.shareRecipeComment(this.callback.activity.activityContext, this.callback.activity.recipe, comment);
            }
        }
        catch (Exception e)
        {
            AppLogger.logThrowable(e);
        }
    }
}

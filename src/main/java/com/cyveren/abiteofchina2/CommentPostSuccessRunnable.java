package com.cyveren.abiteofchina2;

import android.content.Intent;

import com.cyveren.appsupport.Util;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.recipe.bean.CommentList;
import com.cyveren.social.SocialShare;
import com.cyveren.user.UserAccount;

class CommentPostSuccessRunnable
        implements Runnable
{
    final CommentPostCallback task;
    private final String content;

    CommentPostSuccessRunnable(CommentPostCallback callback, String content)
    {
        this.task = callback;
        this.content = content;
    }

    @Override
    public void run()
    {
        try
        {
            if (!this.task.activity.isDestory())
            {
                // Built locally from the account. If userId does not parse as an int, the
                // exception is logged and nothing else happens.
                CommentList.Comment comment = new CommentList.Comment();
                comment.author_id = Integer.valueOf(UserAccount.getInstance(this.task.activity.applicationContext).userId).intValue();
                comment.author_nick = UserAccount.getInstance(this.task.activity.applicationContext).nickname;
                comment.author_verified = UserAccount.getInstance(this.task.activity.applicationContext).verified;
                comment.content = this.content;
                // A locally added comment has an empty time.
                comment.time = "";
                comment.user_photo = UserAccount.getInstance(this.task.activity.applicationContext).photoUrl;
                this.task.activity.commentInput.setText("");
                int replyIndex;
                if (this.task.activity.replyTo == null){
                    replyIndex = 0;
                }else{
                    replyIndex = this.task.activity.comments.indexOf(this.task.activity.replyTo);
                }
                // A reply goes in at the replied comment's index, pushing that comment down. A
                // plain comment, or a reply whose target is gone (indexOf -1), goes to index 0.
                int insertIndex = replyIndex >= 0 ? replyIndex : 0;
                this.task.activity.comments.add(insertIndex,comment);
                if (this.task.activity.recipe != null)
                {
                    // recents stays at most two. The new comment is prepended and the last is
                    // dropped when two were there, e.g. [a,b] becomes [new,a].
                    int size = this.task.activity.recipe.recents.size();
                    this.task.activity.recipe.recents.add(0,comment);
                    if (size >= 2)
                        this.task.activity.recipe.recents.remove(-1 + this.task.activity.recipe.recents.size());
                    this.task.activity.recipe.comments_count += 1;
                    Intent data = new Intent();
                    data.putExtra("recipe", this.task.activity.recipe);
                    // Result -1 (RESULT_OK) carries the updated recipe and comments_count back to
                    // the caller.
                    this.task.activity.setResult(-1, data);
                }
                // replyTo is cleared so the next submit is a plain comment.
                this.task.activity.replyTo = null;
                this.task.activity.adapter.notifyDataSetChanged();
                Util.dismiss();
                SocialShare.shareRecipeComment(this.task.activity.activityContext, this.task.activity.recipe, comment);
            }
        }
        catch (Exception e)
        {
            AppLogger.logThrowable(e);
        }
    }
}

/*
 * Removes a deleted comment from CommentActivity's list on the handler thread, redraws the list
 * and dismisses the progress indicator. It does nothing once the activity is destroyed.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.recipe.bean.CommentList;
import com.cyveren.appsupport.Util;
import com.cyveren.lib.util.AppLogger;

class CommentRemoveRunnable
        implements Runnable
{
    final CommentDeleteCallback callback;
    private final CommentList.Comment comment;

    CommentRemoveRunnable(CommentDeleteCallback callback, CommentList.Comment comment)
    {
        this.callback = callback;
        this.comment = comment;
    }

    @Override
    public void run()
    {
        if (!this.callback.activity.isDestory())
            try
            {
                // remove(Object) drops the first element equal to comment. If none matches, the
                // list is unchanged.
                this.callback.activity.comments.remove(this.comment);
                this.callback.activity.adapter.notifyDataSetChanged();
                Util.dismiss();
                return;
            }
            catch (Exception e)
            {
                AppLogger.logThrowable(e);
            }
    }
}

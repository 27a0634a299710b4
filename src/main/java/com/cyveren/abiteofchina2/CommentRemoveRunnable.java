package com.cyveren.abiteofchina2;

import com.cyveren.recipe.bean.CommentList;
import com.cyveren.appsupport.Util;
import com.cyveren.lib.util.AppLogger;

class CommentRemoveRunnable
        implements Runnable
{
    final CommentDeleteCallback task;
    private final CommentList.Comment comment;

    CommentRemoveRunnable(CommentDeleteCallback callback, CommentList.Comment comment)
    {
        this.task = callback;
        this.comment = comment;
    }

    @Override
    public void run()
    {
        if (!this.task.activity.isDestory())
            try
            {
                // List.remove(Object) matches by equals, so the comment must be in comments.
                // recipe.recents is not touched here.
                this.task.activity.comments.remove(this.comment);
                this.task.activity.adapter.notifyDataSetChanged();
                Util.dismiss();
                return;
            }
            catch (Exception e)
            {
                AppLogger.logThrowable(e);
            }
    }
}

package com.cyveren.abiteofchina2;

import com.cyveren.recipe.bean.CommentList;
import com.cyveren.webapi.bean.Bean;
import com.cyveren.lib.util.AppLogger;

class CommentListSuccessRunnable
        implements Runnable
{
    final CommentListCallback task;
    private final Bean result;
    private final boolean refresh;

    CommentListSuccessRunnable(CommentListCallback callback, Bean result, boolean refresh)
    {
        this.task = callback;
        this.result = result;
        this.refresh = refresh;
    }

    @Override
    public void run()
    {
        try
        {
            if (!this.task.activity.isDestory())
            {
                CommentList commentList = (CommentList)this.result;
                // An empty page only shows the ending footer; existing comments stay, even on
                // refresh.
                if (commentList.comments.isEmpty())
                {
                    task.activity.footerView.showEnding();
                    task.activity.adapter.notifyDataSetChanged();
                    task.activity.listView.onRefreshComplete();
                    task.activity.listView.setRefreshable(true);
                }
                else
                {
                    if (this.refresh)
                        task.activity.comments.clear();
                    // On the first load the recipe keeps at most two recents, e.g. 20 comments
                    // give the first 2 and 1 comment gives 1.
                    if (task.activity.offset == 0 && task.activity.recipe!= null)
                    {
                        task.activity.recipe.recents.clear();
                        task.activity.recipe.recents.addAll(commentList.comments.subList(0, Math.min(2, commentList.comments.size())));
                    }
                    task.activity.comments.addAll(commentList.comments);
                    // offset grows by 20 per load, e.g. 0, 20, 40. Any count other
                    // than 20 ends paging.
                    task.activity.offset += 20;
                    task.activity.adapter.notifyDataSetChanged();
                    if (commentList.comments.size() != 20)
                    {
                        task.activity.footerView.showEnding();
                    } else {
                        task.activity.footerView.showMoreItem();
                        task.activity.scrollListener.setLoadMoreEnabled(true);
                    }
                    task.activity.listView.onRefreshComplete();
                    task.activity.listView.setRefreshable(true);
                }
            }
        }
        catch (Exception e)
        {
            AppLogger.logThrowable(e);
        }
    }
}

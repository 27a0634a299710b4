package com.cyveren.abiteofchina2;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.util.AppLogger;

import java.io.IOException;
import java.util.ArrayList;

class CommentListErrorRunnable
        implements Runnable
{
    final CommentListCallback task;
    private final Exception error;

    CommentListErrorRunnable(CommentListCallback callback, Exception error)
    {
        this.task = callback;
        this.error = error;
    }

    @Override
    public void run()
    {
        try
        {
            if (!this.task.activity.isDestory())
            {
                // comments is created if still null so that later additions have a list.
                if (this.task.activity.comments == null)
                    this.task.activity.comments = new ArrayList();
                // IOException shows the IOExceptionPoint text in the footer; any other error shows
                // the ending footer.
                if ((this.error instanceof IOException))
                {
                    this.task.activity.footerView.showNoData(this.task.activity.getResources().getString(R.string.IOExceptionPoint));
                }
                else
                {
                    this.task.activity.footerView.showEnding();
                }
                this.task.activity.adapter.notifyDataSetChanged();
                // Refresh is completed and re-enabled on every error so pull to refresh stays
                // usable.
                this.task.activity.listView.onRefreshComplete();
                this.task.activity.listView.setRefreshable(true);
            }
        }
        catch (Exception e)
        {
            AppLogger.logThrowable(e);
        }
    }
}

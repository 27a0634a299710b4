/*
 * Restores the comment list UI after a failed page load. The footer shows an error or end marker,
 * the list redraws, and pull-to-refresh is completed and re-enabled.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.util.AppLogger;

import java.io.IOException;
import java.util.ArrayList;

class CommentListErrorRunnable
        implements Runnable
{
    final CommentListCallback callback;
    private final Exception error;

    CommentListErrorRunnable(CommentListCallback callback, Exception error)
    {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run()
    {
        try
        {
            if (!this.callback.activity.isDestory())
            {
                // A null list is replaced with an empty one, so the adapter and later loads have a
                // list to work with.
                if (this.callback.activity.comments == null)
                    this.callback.activity.comments = new ArrayList();
                if ((this.error instanceof IOException))
                {
                    // Only an IOException shows the network message in the footer. Other errors
                    // are shown as the end of the list.
                    this.callback.activity.footerView.showNoData(this.callback.activity.getResources().getString(R.string.IOExceptionPoint));
                }
                else
                {
                    this.callback.activity.footerView.showEnding();
                }
                this.callback.activity.adapter.notifyDataSetChanged();
                this.callback.activity.listView.onRefreshComplete();
                // Refreshing is re-enabled after every error, so the user can pull again.
                this.callback.activity.listView.setRefreshable(true);
            }
        }
        catch (Exception e)
        {
            AppLogger.logThrowable(e);
        }
    }
}

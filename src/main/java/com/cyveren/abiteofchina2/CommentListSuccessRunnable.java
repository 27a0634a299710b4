/*
 * Applies a loaded page of comments to CommentActivity on its handler thread. An empty page only
 * marks the end of the list. Otherwise the page is appended (after clearing on refresh), the first
 * page also seeds up to two of the recipe's recents, offset advances, and the footer shows more or
 * the end. Both branches complete and re-enable pull-to-refresh.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.recipe.bean.CommentList;
import com.cyveren.webapi.bean.Bean;
import com.cyveren.lib.util.AppLogger;

class CommentListSuccessRunnable
        implements Runnable
{
    final CommentListCallback callback;
    private final Bean result;
    private final boolean refresh;

    CommentListSuccessRunnable(CommentListCallback callback, Bean result, boolean refresh)
    {
        this.callback = callback;
        this.result = result;
        this.refresh = refresh;
    }

    @Override
    public void run()
    {
        try
        {
            if (!this.callback.activity.isDestory())
            {
                CommentList commentList = (CommentList)this.result;
                // An empty page leaves comments and offset unchanged, so a refresh that returns
                // nothing keeps the old rows.
                if (commentList.comments.isEmpty())
                {
                    callback.activity.footerView.showEnding();
                    callback.activity.adapter.notifyDataSetChanged();
                    callback.activity.listView.onRefreshComplete();
                    callback.activity.listView.setRefreshable(true);
                }
                else
                {
                    if (this.refresh)
                        callback.activity.comments.clear();
                    // Only the first page, at offset 0, updates recipe.recents. A page of 20
                    // copies comments 0 and 1, and a page of 1 copies just that one.
                    if (callback.activity.offset == 0 && callback.activity.recipe!= null)
                    {
                        callback.activity.recipe.recents.clear();
                        callback.activity.recipe.recents.addAll(commentList.comments.subList(0, Math.min(2, commentList.comments.size())));
                    }
                    callback.activity.comments.addAll(commentList.comments);
                    // offset grows by 20 per load, e.g. 0, 20, 40. Any count other
                    // than 20 ends paging.
                    callback.activity.offset += 20;
                    callback.activity.adapter.notifyDataSetChanged();
                    if (commentList.comments.size() != 20)
                    {
                        callback.activity.footerView.showEnding();
                    } else {
                        callback.activity.footerView.showMoreItem();
                        // Load-more is turned back on only after a full page, since only then can
                        // more follow.
                        callback.activity.scrollListener.setLoadMoreEnabled(true);
                    }
                    callback.activity.listView.onRefreshComplete();
                    callback.activity.listView.setRefreshable(true);
                }
            }
        }
        catch (Exception e)
        {
            AppLogger.logThrowable(e);
        }
    }
}

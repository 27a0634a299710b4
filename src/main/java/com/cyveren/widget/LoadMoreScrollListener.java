/*
 * Calls onLoadMore when a list has been scrolled to its end and load-more is switched on.
 */
package com.cyveren.widget;

import android.widget.AbsListView;

public abstract class LoadMoreScrollListener implements AbsListView.OnScrollListener
{
    private boolean loadMoreEnabled = false;

    public abstract void onLoadMore();

    public void setLoadMoreEnabled(boolean enabled)
    {
        loadMoreEnabled = enabled;
    }

    public boolean getLoadMoreEnabled()
    {
        return loadMoreEnabled;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount)
    {
        // With first 10, visible 5 and total 15, the last row is showing and onLoadMore runs. It
        // runs again on every scroll callback while that stays true, until loadMoreEnabled is
        // turned off. An empty list is excluded because 0 + 0 equals 0.
        if (firstVisibleItem + visibleItemCount == totalItemCount
                && totalItemCount != 0 && loadMoreEnabled)
        {
            onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }
}

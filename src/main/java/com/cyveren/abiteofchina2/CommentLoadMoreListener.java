/*
 * Scroll listener that requests the next comment page when LoadMoreScrollListener signals the end.
 * Passing false keeps the existing comments.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.widget.LoadMoreScrollListener;

class CommentLoadMoreListener extends LoadMoreScrollListener
{
    final CommentActivity activity;

    CommentLoadMoreListener(CommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadMore()
    {
        this.activity.loadComments(false);
    }
}

package com.cyveren.abiteofchina2;

import com.cyveren.widget.LoadMoreScrollListener;

class CommentLoadMoreListener extends LoadMoreScrollListener
{
    final CommentActivity activity;

    CommentLoadMoreListener(CommentActivity paramCommentActivity)
    {
        this.activity = paramCommentActivity;
    }

    @Override
    public void onLoadMore()
    {
        // Loads with refresh false, so new comments are appended to the list.
        this.activity.loadComments(false);
    }
}

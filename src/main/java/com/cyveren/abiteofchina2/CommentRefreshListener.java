package com.cyveren.abiteofchina2;

import com.cyveren.recipe.widget.PullToRefreshListView;

class CommentRefreshListener
        implements PullToRefreshListView.OnRefreshListener
{
    final CommentActivity activity;

    CommentRefreshListener(CommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        // offset is reset to 0 before loading. With refresh true, existing comments are cleared once
        // a non-empty page arrives.
        this.activity.offset = 0;
        this.activity.loadComments(true);
    }
}

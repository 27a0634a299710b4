package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.recipe.widget.NetWorkView;

class CommentRetryClickListener
        implements NetWorkView.NetWorkViewClickListener
{
    final CommentActivity activity;

    CommentRetryClickListener(CommentActivity paramCommentActivity)
    {
        this.activity = paramCommentActivity;
    }

    @Override
    public void onClick(View paramView)
    {
        // Retries with refresh false and leaves page unchanged, unlike pull to refresh.
        this.activity.loadComments(false);
    }
}

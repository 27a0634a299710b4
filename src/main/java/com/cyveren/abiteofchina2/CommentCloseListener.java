package com.cyveren.abiteofchina2;

import android.view.View;

class CommentCloseListener
        implements View.OnClickListener
{
    final CommentActivity activity;

    CommentCloseListener(CommentActivity paramCommentActivity)
    {
        this.activity = paramCommentActivity;
    }

    @Override
    public void onClick(View paramView)
    {
        // Finishes without calling setResult, so any result set earlier, e.g. after posting a
        // comment, stays.
        this.activity.finish();
    }
}

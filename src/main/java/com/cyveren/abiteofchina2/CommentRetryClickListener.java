/*
 * Retry handler for the NetWorkView. It calls loadComments(false), the same non-refresh load used
 * when scrolling reaches the end.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.recipe.widget.NetWorkView;

class CommentRetryClickListener
        implements NetWorkView.NetWorkViewClickListener
{
    final CommentActivity activity;

    CommentRetryClickListener(CommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.loadComments(false);
    }
}

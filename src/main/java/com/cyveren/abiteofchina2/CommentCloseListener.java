/*
 * Click handler that finishes CommentActivity, closing the comment screen.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class CommentCloseListener
        implements View.OnClickListener
{
    final CommentActivity activity;

    CommentCloseListener(CommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.finish();
    }
}

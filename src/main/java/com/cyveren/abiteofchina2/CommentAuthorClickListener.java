/*
 * Opens the author's profile through CommentActivity.onUserClick when a comment's avatar is
 * tapped.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.recipe.bean.CommentList;

class CommentAuthorClickListener
        implements View.OnClickListener
{
    final CommentAdapter adapter;
    private final CommentList.Comment comment;

    CommentAuthorClickListener(CommentAdapter adapter, CommentList.Comment comment)
    {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v)
    {
        // An author_id of 0 is ignored. Any other id is passed as its decimal string.
        if (this.comment.author_id != 0)
            this.adapter.activity.onUserClick(this.comment.author_id + "");
    }
}

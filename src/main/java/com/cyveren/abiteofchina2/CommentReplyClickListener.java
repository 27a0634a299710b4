/*
 * Row tap handler for a comment. A logged-in user starts a reply to that comment, while a guest
 * gets the login prompt with the need_login message instead.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.recipe.bean.CommentList;
import com.cyveren.user.UserAccount;

class CommentReplyClickListener
        implements View.OnClickListener
{
    final CommentAdapter adapter;
    private final CommentList.Comment comment;

    CommentReplyClickListener(CommentAdapter adapter, CommentList.Comment comment)
    {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v)
    {
        if (!UserAccount.getInstance(this.adapter.activity.applicationContext).isLoggedIn())
        {
            this.adapter.activity.onLoginClick(this.adapter.activity.getResources().getString(R.string.need_login));
            // Returning here keeps a guest from reaching replyToComment.
            return;
        }
        this.adapter.activity.replyToComment(this.comment);
    }
}

/*
 * Send handler for the comment box. Logged-in users submit the comment, and guests get the login
 * prompt with the need_login message.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.user.UserAccount;

class CommentSubmitClickListener
        implements View.OnClickListener
{
    final CommentActivity activity;

    CommentSubmitClickListener(CommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (UserAccount.getInstance(this.activity.applicationContext).isLoggedIn())
            this.activity.submitComment();
        else
            this.activity.onLoginClick(this.activity.getResources().getString(R.string.need_login));
        // The keyboard is hidden in both cases, whether or not anything was submitted.
        this.activity.hideKeyboard();
    }
}

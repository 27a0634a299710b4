/*
 * Runs when the comment screen is ready and decides where input goes. A pending replyTo comment
 * opens a reply, or asks a guest to log in first. Without replyTo, fromComment alone focuses
 * commentInput and raises the soft keyboard.
 */
package com.cyveren.abiteofchina2;

import android.view.inputmethod.InputMethodManager;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.user.UserAccount;

class CommentFocusRunnable
        implements Runnable
{
    final CommentActivity activity;

    CommentFocusRunnable(CommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // replyTo takes priority over fromComment. When it is set, the keyboard code below is
        // skipped.
        if (this.activity.replyTo != null)
        {
            if (!UserAccount.getInstance(this.activity.applicationContext).isLoggedIn())
                this.activity.onLoginClick(this.activity.getResources().getString(R.string.need_login));
            else
                this.activity.replyToComment(this.activity.replyTo);
            return;
        }
        if (this.activity.fromComment)
        {
            // Focus is requested before showSoftInput because the keyboard attaches to the focused
            // view.
            this.activity.commentInput.requestFocus();
            ((InputMethodManager)this.activity.commentInput.getContext().getSystemService("input_method")).showSoftInput(this.activity.commentInput, 0);
        }
    }
}

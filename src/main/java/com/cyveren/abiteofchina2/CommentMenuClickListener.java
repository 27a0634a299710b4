/*
 * Handles a choice in the comment long-press menu. Index 0 replies to the comment held by the
 * CommentLongClickListener, index 1 deletes it, and any other index does nothing.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

class CommentMenuClickListener
        implements DialogInterface.OnClickListener
{
    final CommentActivity.CommentLongClickListener menu;

    CommentMenuClickListener(CommentActivity.CommentLongClickListener menu)
    {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if(which == 0){
            menu.activity.replyToComment(menu.comment);
        }else if(which == 1){
            menu.activity.deleteComment(menu.comment);
        }
    }
}

/*
 * Receives the result of a comment delete request and hands it to CommentActivity's handler, so
 * the list change or error toast runs there instead of on the calling thread. Success posts
 * CommentRemoveRunnable with the stored comment, and failure posts CommentDeleteErrorRunnable with
 * the exception.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.recipe.bean.CommentList;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

class CommentDeleteCallback extends ApiRequest.Callback2
{
    final CommentActivity activity;
    private final CommentList.Comment comment;

    CommentDeleteCallback(CommentActivity commentActivity, Class beanClass, CommentList.Comment comment)
    {
        super(beanClass);
        this.activity = commentActivity;
        this.comment = comment;
    }

    @Override
    public void onSuccess(Bean bean)
    {
        this.activity.handler.post(new CommentRemoveRunnable(this, this.comment));
    }

    @Override
    public void onFailure(Exception e)
    {
        this.activity.handler.post(new CommentDeleteErrorRunnable(this, e));
    }
}

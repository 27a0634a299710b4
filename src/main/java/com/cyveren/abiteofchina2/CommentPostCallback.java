/*
 * Receives the result of a comment post and posts it to CommentActivity's handler. On success the
 * sent text is passed on, so CommentPostSuccessRunnable can build the local comment without a
 * reload. Failures post CommentPostErrorRunnable.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

class CommentPostCallback extends ApiRequest.Callback2
{
    final CommentActivity activity;
    private final String content;

    CommentPostCallback(CommentActivity activity, Class clazz, String content)
    {
        super(clazz);
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onSuccess(Bean bean)
    {
        this.activity.handler.post(new CommentPostSuccessRunnable(this, this.content));
    }

    @Override
    public void onFailure(Exception e)
    {
        this.activity.handler.post(new CommentPostErrorRunnable(this, e));
    }
}

/*
 * Receives the result of a comment page request and posts it to CommentActivity's handler. It
 * carries the refresh flag through to CommentListSuccessRunnable so a pull-to-refresh can replace
 * the list, and failures post CommentListErrorRunnable.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

class CommentListCallback extends ApiRequest.Callback2
{
    final CommentActivity activity;
    private final boolean refresh;

    CommentListCallback(CommentActivity activity, Class clazz, boolean refresh)
    {
        super(clazz);
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(Bean bean)
    {
        this.activity.handler.post(new CommentListSuccessRunnable(this, bean, this.refresh));
    }

    @Override
    public void onFailure(Exception e)
    {
        this.activity.handler.post(new CommentListErrorRunnable(this, e));
    }
}

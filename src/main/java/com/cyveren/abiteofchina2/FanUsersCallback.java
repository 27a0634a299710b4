/*
 * Receives the result of a fans request for one tab and posts a success or error task to the
 * activity's handler, so the page is updated there and not in the callback itself.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.bean.FanUsers;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

class FanUsersCallback
extends ApiRequest.Callback2 {
    final UserListActivity activity;
    private final int position;

    FanUsersCallback(UserListActivity activity, Class klass, int position) {
        super(klass);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(Bean bean) {
        // The cast assumes the request was built with FanUsers as klass; any other type throws
        // ClassCastException here.
        final FanUsers users = (FanUsers)bean;
        this.activity.handler.post(new FanUsersSuccessTask(this, this.position, users));
    }

    @Override
    public void onFailure(Exception exception) {
        this.activity.handler.post(new FanUsersErrorTask(this, this.position, exception));
    }
}

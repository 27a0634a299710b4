/*
 * Receives the result of a follow-list request for one tab and posts a success or error task to
 * the activity's handler. Each task carries the tab position, and the success task also gets the
 * refresh flag.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.bean.FollowUsers;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

class FollowUsersCallback
extends ApiRequest.Callback2 {
    final UserListActivity activity;
    private final int position;
    /**
     * When true, the success task clears the tab's existing users before adding the returned page,
     * rather than appending to them.
     */
    private final boolean refresh;

    FollowUsersCallback(UserListActivity activity, Class klass, int position, boolean refresh) {
        super(klass);
        this.activity = activity;
        this.position = position;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(Bean bean) {
        final FollowUsers users = (FollowUsers)bean;
        this.activity.handler.post(new FollowUsersSuccessTask(this, this.position, this.refresh, users));
    }

    @Override
    public void onFailure(Exception exception) {
        this.activity.handler.post(new FollowUsersErrorTask(this, this.position, exception));
    }
}

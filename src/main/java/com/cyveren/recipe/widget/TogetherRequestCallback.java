/*
 * Handles the server's reply to the "together" action from FriendshipWidget's together listener. A
 * success sets the relationship code and redraws the widget before notifying the listener; a
 * failure redraws the unchanged user and asks the listener to refresh.
 */
package com.cyveren.recipe.widget;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

class TogetherRequestCallback extends ApiRequest.Callback2 {
    final FriendshipWidget.TogetherClickListener owner;

    TogetherRequestCallback(FriendshipWidget.TogetherClickListener listener, Class beanCls) {
        super(beanCls);
        this.owner = listener;
    }

    @Override
    public void onSuccess(Bean result) {
        // Set to 2 whatever the previous code was, unlike FollowRequestCallback, which moves the
        // code based on its old value.
        owner.widget.user.relationship = 2;
        owner.widget.setUser(owner.widget.activityContext, owner.widget.user);
        if (owner.widget.togetherListener != null) {
            owner.widget.togetherListener.onUserChanged(owner.widget.user);
        }
    }

    @Override
    public void onFailure(Exception error) {
        owner.widget.setUser(owner.widget.activityContext, owner.widget.user);
        if (owner.widget.togetherListener != null) {
            owner.widget.togetherListener.onRefresh();
        }
    }
}

/*
 * Handles the server's reply to an unfollow request from FriendshipWidget's unfollow listener. A
 * success resets the relationship code and redraws the widget before notifying the listener; a
 * failure redraws the unchanged user and asks the listener to refresh.
 */
package com.cyveren.recipe.widget;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

class UnfollowRequestCallback extends ApiRequest.Callback2 {
    final FriendshipWidget.UnfollowClickListener owner;

    UnfollowRequestCallback(FriendshipWidget.UnfollowClickListener listener, Class beanCls) {
        super(beanCls);
        this.owner = listener;
    }

    @Override
    public void onSuccess(Bean result) {
        // Set to 0 whatever the previous code was; a later follow through FollowRequestCallback
        // then moves 0 to 1.
        owner.widget.user.relationship = 0;
        owner.widget.setUser(owner.widget.activityContext, owner.widget.user);
        if (owner.widget.unfollowListener != null) {
            owner.widget.unfollowListener.onUserChanged(owner.widget.user);
        }
    }

    @Override
    public void onFailure(Exception error) {
        owner.widget.setUser(owner.widget.activityContext, owner.widget.user);
        if (owner.widget.unfollowListener != null) {
            owner.widget.unfollowListener.onRefresh();
        }
    }
}

/*
 * Handles the server's reply to a follow request from FriendshipWidget's add-follow listener. On
 * success it moves the shown user's relationship code forward, redraws the widget, notifies the
 * widget's add-follow listener and shares the user. On failure it redraws with the unchanged user
 * and asks that listener to refresh.
 */
package com.cyveren.recipe.widget;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.social.SocialShare;
import com.cyveren.webapi.bean.Bean;

class FollowRequestCallback extends ApiRequest.Callback2 {
    final FriendshipWidget.AddFollowClickListener owner;

    FollowRequestCallback(FriendshipWidget.AddFollowClickListener listener, Class beanCls) {
        super(beanCls);
        this.owner = listener;
    }

    @Override
    public void onSuccess(Bean result) {
        // Only two codes are moved: 0 becomes 1 and 2 becomes 3. Any other code is left as it is.
        if (owner.widget.user.relationship == 0) {
            owner.widget.user.relationship = 1;
        } else if (owner.widget.user.relationship == 2) {
            owner.widget.user.relationship = 3;
        }
        owner.widget.setUser(owner.widget.activityContext, owner.widget.user);
        if (owner.widget.addFollowListener != null) {
            owner.widget.addFollowListener.onUserChanged(owner.widget.user);
        }

        // Runs after the listener check, so the share happens even when no add-follow listener is
        // set.
        SocialShare.shareUser(owner.widget.activityContext, owner.widget.user);
    }

    @Override
    public void onFailure(Exception error) {
        owner.widget.setUser(owner.widget.activityContext, owner.widget.user);
        if (owner.widget.addFollowListener != null) {
            owner.widget.addFollowListener.onRefresh();
        }
    }
}

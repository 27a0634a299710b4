/*
 * Follow listener for user list rows. Each onUserChanged call adds one to the owning activity's
 * followCount, and onRefresh does nothing.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.bean.UserBean;
import com.cyveren.recipe.widget.FriendshipWidget;

class FollowCountListener
        implements FriendshipWidget.AddFollowListener
{
    final AbstractUserListAdapter owner;

    FollowCountListener(AbstractUserListAdapter adapter)
    {
        this.owner = adapter;
    }

    @Override
    public void onRefresh()
    {
    }

    @Override
    public void onUserChanged(UserBean user)
    {
        AbstractUserListActivity activity = this.owner.activity;
        // Only an increment is made here, whatever the state of the user passed in.
        activity.followCount = activity.followCount + 1;
    }
}

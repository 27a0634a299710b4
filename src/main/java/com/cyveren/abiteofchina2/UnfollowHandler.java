/*
 * Reacts to an unfollow from a row's friendship widget. It lowers followCount and queues the
 * user's id in fanItems, so tab 0 drops that row on its next focus. It then removes the first
 * matching pending user and posts a markFanSeen task.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.bean.UserBean;
import com.cyveren.recipe.widget.FriendshipWidget;

class UnfollowHandler
implements FriendshipWidget.UnfollowListener {
    final UserListAdapter adapter;

    UnfollowHandler(UserListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onUserChanged(UserBean bean) {
        // The guard keeps the count from going negative; an unfollow at 0 leaves it at 0.
        if (this.adapter.page.activity.followCount > 0) {
            --this.adapter.page.activity.followCount;
        }
        this.adapter.page.activity.fanItems.add(bean.user_id);
        for (int i = 0; i < this.adapter.page.activity.pendingItems.size(); ++i) {
            if (((UserBean)this.adapter.page.activity.pendingItems.get(i)).user_id != bean.user_id) continue;
            this.adapter.page.activity.pendingItems.remove(i);
            break;
        }
        this.adapter.page.activity.handler.post(new UnfollowRefreshTask(this));
    }
}

/*
 * Reacts to a together change from a row's friendship widget. It lowers followCount without going
 * below zero and queues the user's id in both followItems and fanItems. It also drops the user
 * from pendingItems and posts a markFanSeen task.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.bean.UserBean;
import com.cyveren.recipe.widget.FriendshipWidget;

class TogetherHandler
implements FriendshipWidget.TogetherListener {
    final UserListAdapter adapter;

    TogetherHandler(UserListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onUserChanged(UserBean bean) {
        if (this.adapter.page.activity.followCount > 0) {
            --this.adapter.page.activity.followCount;
        }
        // When tab 1 next gains focus, it sets relationship 2 on rows with this id; tab 0 removes
        // rows with this id.
        this.adapter.page.activity.followItems.add(bean.user_id);
        this.adapter.page.activity.fanItems.add(bean.user_id);
        // Removes at most one pending entry, the first that matches this user.
        for (int i = 0; i < this.adapter.page.activity.pendingItems.size(); ++i) {
            if (((UserBean)this.adapter.page.activity.pendingItems.get(i)).user_id != bean.user_id) continue;
            this.adapter.page.activity.pendingItems.remove(i);
            break;
        }
        this.adapter.page.activity.handler.post(new TogetherRefreshTask(this));
    }
}

/*
 * Reacts to a follow made from a user row's friendship widget. It raises the activity's shared
 * followCount and queues the user in pendingItems, which tab 0 puts at the top of its list when it
 * next gains focus. It then posts a markFanSeen task to the activity's handler.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.bean.UserBean;
import com.cyveren.recipe.widget.FriendshipWidget;

class AddFollowHandler
implements FriendshipWidget.AddFollowListener {
    final UserListAdapter adapter;

    AddFollowHandler(UserListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onUserChanged(UserBean bean) {
        ++this.adapter.page.activity.followCount;
        this.adapter.page.activity.pendingItems.add(bean);
        // Removes only the first followItems entry whose id equals this user's id, since the
        // queued mark for tab 1 no longer applies.
        for (int i = 0; i < this.adapter.page.activity.followItems.size(); ++i) {
            if (!((String)this.adapter.page.activity.followItems.get(i)).equals(bean.user_id)) continue;
            this.adapter.page.activity.followItems.remove(i);
            break;
        }
        this.adapter.page.activity.handler.post(new AddFollowRefreshTask(this));
    }
}

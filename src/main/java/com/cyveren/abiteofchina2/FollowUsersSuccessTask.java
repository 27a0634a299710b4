/*
 * Applies one page of followed users to a tab on the handler's thread. It creates the list on
 * first use, clears it for a refresh, and appends the page. It then advances the offset and sets
 * the footer, load-more and refresh state. Exceptions are logged rather than thrown.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.bean.FollowUsers;
import com.cyveren.bean.UserList;
import com.cyveren.lib.util.AppLogger;

class FollowUsersSuccessTask
implements Runnable {
    final FollowUsersCallback owner;
    private final int position;
    private final boolean refresh;
    private final FollowUsers users;

    FollowUsersSuccessTask(FollowUsersCallback owner, int position, boolean refresh, FollowUsers users) {
        this.owner = owner;
        this.position = position;
        this.refresh = refresh;
        this.users = users;
    }

    @Override
    public void run() {
        try {
            if (this.owner.activity.isDestory()) {
                return;
            }
            UserListActivity.UserListPage page = this.owner.activity.pages[this.position];
            if (page.list == null) {
                page.list = new UserList();
            }
            // For a refresh the old rows are dropped, so the returned page replaces them instead
            // of being appended after them.
            if (this.refresh) {
                page.list.users.clear();
            }
            page.list.users.addAll(this.users.users);
            // The offset grows by pageSize on each success, whatever the reply size. With pageSize
            // 20 it goes from 0 to 20 to 40.
            page.offset += this.owner.activity.pageSize;
            page.adapter.notifyDataSetChanged();
            // Fewer users than pageSize marks the end; a full page keeps load-more enabled for the
            // next scroll.
            if (this.users.users.size() < this.owner.activity.pageSize) {
                page.footerView.showEnding();
            } else {
                page.footerView.showMoreItem();
                page.scrollListener.setLoadMoreEnabled(true);
            }
            // A refresh that returns nobody leaves the list empty, so the empty-list text replaces
            // the end marker.
            if (page.list != null && page.list.users.size() == 0) {
                page.footerView.showNoData("\u56db\u5904\u901b\u901b\uff0c\u7ed3\u8bc6\u6709\u8da3\u7684\u5403\u8d27");
            }
            page.listView.onRefreshComplete();
            page.listView.setRefreshable(true);
        }
        catch (Exception e) {
            AppLogger.logThrowable(e);
        }
    }
}

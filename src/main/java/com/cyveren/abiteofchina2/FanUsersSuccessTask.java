/*
 * Appends one page of returned users to a tab's list, creating the list on first use. It then
 * advances the offset, redraws the list, and sets the footer from how many users came back.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.bean.FanUsers;
import com.cyveren.bean.UserList;

class FanUsersSuccessTask
implements Runnable {
    final FanUsersCallback owner;
    private final int position;
    private final FanUsers users;

    FanUsersSuccessTask(FanUsersCallback owner, int position, FanUsers users) {
        this.owner = owner;
        this.position = position;
        this.users = users;
    }

    @Override
    public void run() {
        UserListActivity.UserListPage page = this.owner.activity.pages[this.position];
        if (page.list == null) {
            page.list = new UserList();
        }
        page.list.users.addAll(this.users.users);
        // The offset grows by pageSize, not by the number received. With pageSize 20, a 7-user
        // reply still moves the offset from 0 to 20, and the footer then shows the end.
        page.offset += this.owner.activity.pageSize;
        page.adapter.notifyDataSetChanged();
        // A reply shorter than pageSize is treated as the last page; only a full page turns
        // load-more back on.
        if (this.users.users.size() < this.owner.activity.pageSize) {
            page.footerView.showEnding();
        } else {
            page.footerView.showMoreItem();
            page.scrollListener.setLoadMoreEnabled(true);
        }
        // If the list is still empty after appending, this replaces the end marker with the
        // empty-list text.
        if (page.list != null && page.list.users.size() == 0) {
            page.footerView.showNoData("\u56db\u5904\u901b\u901b\uff0c\u7ed3\u8bc6\u6709\u8da3\u7684\u5403\u8d27");
        }
        page.listView.onRefreshComplete();
        page.listView.setRefreshable(true);
    }
}

/*
 * Sets one tab's footer after a failed load: the network message for an IOException, the end
 * marker if the tab already has users, or else the empty-list text. It then completes the pull
 * refresh and re-enables it.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.util.AppLogger;

import java.io.IOException;

class FanUsersErrorTask
implements Runnable {
    final FanUsersCallback owner;
    private final int position;
    private final Exception error;

    FanUsersErrorTask(FanUsersCallback owner, int position, Exception error) {
        this.owner = owner;
        this.position = position;
        this.error = error;
    }

    @Override
    public void run() {
        try {
            // The task can run after the activity is gone, so it does no view work once the
            // activity reports it is destroyed.
            if (this.owner.activity.isDestory()) {
                return;
            }
            UserListActivity.UserListPage page = this.owner.activity.pages[this.position];
            if (this.error instanceof IOException) {
                page.footerView.showNoData(this.owner.activity.getResources().getString(R.string.IOExceptionPoint));
            } else if (page.list != null && page.list.users.size() != 0) {
                page.footerView.showEnding();
            } else {
                page.footerView.showNoData("\u56db\u5904\u901b\u901b\uff0c\u7ed3\u8bc6\u6709\u8da3\u7684\u5403\u8d27");
            }
            // This runs on every branch, so the refresh indicator stops and the user can pull
            // again whatever the error was.
            page.listView.onRefreshComplete();
            page.listView.setRefreshable(true);
        }
        catch (Exception e) {
            AppLogger.logThrowable(e);
        }
    }
}

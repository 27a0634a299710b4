/*
 * Updates the user list screen after a load fails, and does nothing once the activity is
 * destroyed. An IOException puts the I/O error text in the footer. Any other failure shows the
 * no-users text when offset is 0 and the end marker otherwise. The paths that finish end the
 * refresh and re-enable pulling. Exceptions thrown here are logged.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.util.AppLogger;

import java.io.IOException;

class AbstractUserListFailureTask implements Runnable {
    final AbstractUserListActivity activity;
    private final Exception exception;

    AbstractUserListFailureTask(AbstractUserListActivity activity, Exception exception) {
        this.activity = activity;
        this.exception = exception;
    }

    @Override
    public void run() {
        try {
            if (activity.isDestory()) {
                return;
            }

            if (exception instanceof IOException) {
                activity.footerView.showNoData(activity.getResources().getString(R.string.IOExceptionPoint));

                // This branch returns early, so it repeats the refresh reset that the other paths
                // get at the end.
                activity.listView.onRefreshComplete();
                activity.listView.setRefreshable(true);
                return;
            }

            if (activity.offset == 0) {
                activity.footerView.showNoData("没有用户");
            } else {
                if (activity.listView == null || activity.footerView == null) {
                    return;
                }
                activity.footerView.showEnding();
            }

            activity.listView.onRefreshComplete();
            activity.listView.setRefreshable(true);
        } catch (final Exception e) {
            AppLogger.logThrowable(e);
        }
    }
}

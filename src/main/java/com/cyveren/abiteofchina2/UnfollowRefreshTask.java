/*
 * A Runnable posted by UnfollowHandler that calls the activity's markFanSeen on the handler's
 * thread, logging any Exception instead of propagating it.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.util.AppLogger;

class UnfollowRefreshTask
implements Runnable {
    final UnfollowHandler listener;

    UnfollowRefreshTask(UnfollowHandler listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            this.listener.adapter.page.activity.markFanSeen();
            return;
        }
        catch (Exception e) {
            AppLogger.logThrowable(e);
            return;
        }
    }
}

/*
 * A Runnable posted by AddFollowHandler that calls the activity's markFanSeen on the handler's
 * thread, logging any Exception instead of letting it propagate.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.util.AppLogger;

class AddFollowRefreshTask
implements Runnable {
    final AddFollowHandler listener;

    AddFollowRefreshTask(AddFollowHandler listener) {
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

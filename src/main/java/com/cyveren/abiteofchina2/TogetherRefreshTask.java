/*
 * A Runnable posted by TogetherHandler that calls the activity's markFanSeen on the handler's
 * thread and logs any Exception it throws.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.util.AppLogger;

class TogetherRefreshTask
implements Runnable {
    final TogetherHandler listener;

    TogetherRefreshTask(TogetherHandler listener) {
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

/*
 * Runs on the activity handler after a dish list load fails: it sets the footer, refreshes the
 * adapter and ends any pull-to-refresh.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.abiteofchina2yq.R;

import java.io.IOException;

import com.cyveren.lib.util.AppLogger;

class DishListLoadFailureTask implements Runnable {
    private final Exception e;
    final DishListLoadCallback requestCallback;

    DishListLoadFailureTask(DishListLoadCallback requestCallback, Exception e) {
        this.requestCallback = requestCallback;
        this.e = e;
    }

    public void run() {
        if (!requestCallback.activity.isDestory()) {

            try {
                // An IOException puts the I/O error text in the footer, while any other error just
                // shows the ending footer.
                if (e instanceof IOException)
                    requestCallback.activity.footerView.showNoData(requestCallback.activity.getResources().getString(R.string.IOExceptionPoint));
                else
                    requestCallback.activity.footerView.showEnding();
                requestCallback.activity.adapter.notifyDataSetChanged();

                // Both calls end the refresh state even after a failure, so the user can pull to
                // refresh again.
                requestCallback.activity.listView.onRefreshComplete();
                requestCallback.activity.listView.setRefreshable(true);

            } catch (Exception e) {

                // Errors raised while updating the views are logged and go no further.
                AppLogger.logThrowable(e);
            }
        }
    }
}

/*
 * Shows a failed search in the list footer, choosing the message by the error type and by whether
 * any page has loaded yet.
 */
package com.cyveren.abiteofchina2.wxapi;

import android.view.View;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.util.AppLogger;

import java.io.IOException;

class ShowEmptyRunnable implements Runnable {

    final RecipeCallback callback;
    private final Exception exception;


    ShowEmptyRunnable(final RecipeCallback callback, final Exception exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        try {
            if (!callback.activity.isDestory()) {
                // An I/O error shows the network message from resources, on any page.
                if (exception instanceof IOException) {
                    callback.activity.netWorkView.showNoData(callback.activity.getResources().getString(R.string.IOExceptionPoint));
                } else {
                    // Other errors at offset 0 mean the first page brought nothing, so a
                    // no-results prompt is shown. On later pages the loaded rows stay and the
                    // footer is simply hidden.
                    if (callback.activity.offset == 0) {
                        callback.activity.netWorkView.showNoData("抱歉，还没有你要的结果。不如自己创建一条，让别人发现你的吧");
                    } else {
                        if (callback.activity.listView != null && callback.activity.netWorkView != null) {
                            callback.activity.netWorkView.setVisibility(View.INVISIBLE);
                        }

                    }
                }
            }
        } catch (Exception e) {
            // Any exception while updating the views is logged and not rethrown from the posted
            // runnable.
            AppLogger.logThrowable(e);
        }
    }

}

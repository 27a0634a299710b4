/*
 * Runs on the activity handler after the episode recipe load fails, and it either updates or
 * removes the footer of the recipe list.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;
import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.util.AppLogger;

import java.io.IOException;

class EpisodeRecipeLoadFailureTask implements Runnable {
    final EpisodeRecipeLoadCallback requestCallback;
    private final Exception error;

    EpisodeRecipeLoadFailureTask(EpisodeRecipeLoadCallback requestCallback, Exception error) {
        this.requestCallback = requestCallback;
        this.error = error;
    }

    public void run() {
        try {
            // Nothing is touched once the activity is destroyed.
            if (!requestCallback.activity.isDestory()) {


                // For an I/O error the user sees a toast and the footer is taken off the list,
                // whatever the offset.
                if (error instanceof IOException) {
                    Toasts.showToastRes(requestCallback.activity.activityContext, R.string.IOExceptionPoint, Toast.LENGTH_SHORT);
                    requestCallback.activity.recipeList.removeFooterView(requestCallback.activity.footerView);
                } else {
                    // offset is not advanced on failure, so 0 still means nothing has loaded yet.
                    if (requestCallback.activity.offset == 0)
                        requestCallback.activity.footerView.showNoData("没有找到符合条件的菜谱");
                    else
                        requestCallback.activity.recipeList.removeFooterView(requestCallback.activity.footerView);
                }
            }

        } catch (Exception ex) {
            // Errors inside this handler task are logged and swallowed.
            AppLogger.logThrowable(ex);
        }
    }
}

/*
 * Updates the ingredient detail footer after a recipe request fails, and does nothing once the
 * activity is destroyed. An IOException shows a short error toast and ends the list. Other errors
 * show the no-recipes text if offset is still 0, meaning no page has loaded, and the end marker
 * otherwise. Exceptions raised here are logged.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;

import java.io.IOException;

class IngredientDetailFailureTask implements Runnable {
    final IngredientDetailCallback callback;
    private final Exception exception;

    IngredientDetailFailureTask(IngredientDetailCallback callback, Exception exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        try {
            if (callback.activity.isDestory()) {
                return;
            }
            if (exception instanceof IOException) {
                Toasts.showToastRes(callback.activity.activityContext, R.string.IOExceptionPoint, Toast.LENGTH_SHORT);
                callback.activity.footer.showEnding();
            } else if (callback.activity.offset == 0) {
                callback.activity.footer.showNoData("没有找到符合条件的菜谱");
            } else {
                callback.activity.footer.showEnding();
            }
        } catch (final Exception e) {
            AppLogger.logThrowable(e);
        }
    }
}

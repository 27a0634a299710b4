/*
 * Runs on the activity handler after a failed delete and shows a short failure toast unless the
 * activity is already destroyed.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;

class DishDeleteFailureTask implements Runnable {
    final DishDeleteCallback requestCallback;

    DishDeleteFailureTask(DishDeleteCallback requestCallback) {
        this.requestCallback = requestCallback;
    }


    public void run() {
        try {
            if (!requestCallback.dialogListener.longClickListener.activity.isDestory()) {
                Toasts.showToast(requestCallback.dialogListener.longClickListener.activity.activityContext, "删除失败", Toast.LENGTH_SHORT);


            }

        } catch (Exception e) {
            // An error from the field chain or the toast is logged instead of escaping the handler
            // task.
            AppLogger.logThrowable(e);
        }
    }
}

/*
 * Runs on the activity handler after a successful delete: it confirms with a toast, refreshes the
 * list, picks the footer state and lowers the stored dish count by one.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.user.UserAccount;

class DishDeleteSuccessTask implements Runnable {
    final DishDeleteCallback requestCallback;

    DishDeleteSuccessTask(DishDeleteCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    public void run() {
        try {
            if (!requestCallback.dialogListener.longClickListener.activity.isDestory()) {
                Toasts.showToast(requestCallback.dialogListener.longClickListener.activity.activityContext, "删除成功", Toast.LENGTH_SHORT);
                requestCallback.dialogListener.longClickListener.activity.adapter.notifyDataSetChanged();
                // The callback already removed the item, so a size of zero means the last dish is
                // gone and the no-data footer replaces the ending footer.
                if (requestCallback.dialogListener.longClickListener.activity.dishes.size() == 0)
                    requestCallback.dialogListener.longClickListener.activity.footerView.showNoData("还没有上传作品");
                else
                    requestCallback.dialogListener.longClickListener.activity.footerView.showEnding();
                // The count is read as a string; for example "5" parses to 5 and 4 is stored. A
                // value that is not a number throws here, after the toast and list update, and is
                // logged below.
                int count = Integer.parseInt(UserAccount.getInstance(App.instance).getDishCount()) - 1;
                UserAccount.getInstance(App.instance).setCreateDishCount(count);

            }
        } catch (Exception e) {
            AppLogger.logThrowable(e);
        }

    }

}

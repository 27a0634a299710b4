/*
 * Applies one loaded dish page on the activity handler: it clears the list on refresh, appends the
 * page, sets the footer by page size, ends pull-to-refresh and advances the offset shared with the
 * refresh listener.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.recipe.bean.DishList;
import com.cyveren.lib.util.AppLogger;

class DishListLoadSuccessTask implements Runnable {
    final DishListLoadCallback requestCallback;
    private final DishList dishList;

    private final boolean refresh;

    DishListLoadSuccessTask(DishListLoadCallback requestCallback, boolean refresh, DishList dishList) {
        this.requestCallback = requestCallback;
        this.refresh = refresh;
        this.dishList = dishList;
    }

    public void run() {
        if (!requestCallback.activity.isDestory()) {

            try {
                // The list is cleared only for a refresh, so load-more pages append to what is
                // already shown.
                if (refresh)
                    requestCallback.activity.clearDishes();
                requestCallback.activity.dishes.addAll(dishList.dishDetailBeans);
                requestCallback.activity.adapter.notifyDataSetChanged();

                // A page of 15 counts as full and keeps loading more enabled; for example 7 items
                // means the end, and with zero dishes in total the no-data footer is shown.
                if (dishList.dishDetailBeans.size() < 15) {
                    if (requestCallback.activity.dishes.size() == 0)
                        requestCallback.activity.footerView.showNoData("还没有上传作品");
                    else
                        requestCallback.activity.footerView.showEnding();
                } else {
                    requestCallback.activity.footerView.showMoreItem();
                    requestCallback.activity.scrollListener.setLoadMoreEnabled(true);
                }
                requestCallback.activity.listView.onRefreshComplete();
                requestCallback.activity.listView.setRefreshable(true);

                // offset steps by 15 (0, 15, 30...). It advances even after a short final
                // page.
                requestCallback.activity.offset += 15;
            } catch (Exception ex) {

                // Because the offset step comes last, an exception logged here leaves the offset
                // unchanged.
                AppLogger.logThrowable(ex);
            }

        }
    }
}

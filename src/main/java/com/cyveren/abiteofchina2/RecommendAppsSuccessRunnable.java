/*
 * Applies a loaded batch of recommended apps on the activity's handler. Regular apps go into
 * appCache and promoted ones into apps; the pager is refreshed when promotions arrived, and
 * currentPage advances by 15. The footer then reflects the result: an empty cache hides the list,
 * a batch of any size other than 15 shows the ending text, and a full batch offers more. pairPager
 * is updated at the end, and errors are logged.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.bean.ApkBeanList;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.webapi.bean.Bean;

/**
 * {@link RecommendAppsRequestCallback} 加载推荐应用列表成功，在UI线程显示
 */
class RecommendAppsSuccessRunnable implements Runnable {

    final RecommendAppsRequestCallback callback;
    private final Bean bean;

    RecommendAppsSuccessRunnable(RecommendAppsRequestCallback callback, Bean bean) {
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void run() {
        try {
            // 如果activity关闭，就跳过这次UI线程刷新
            if (callback.activity.isDestory()) {
                return;
            }

            ApkBeanList list = (ApkBeanList) bean;
            callback.activity.appCache.addAll(list.beans);
            callback.activity.apps.addAll(list.promoBeans);
            if (list.promoBeans.size() != 0) {
                callback.activity.updatePager();
            }
            // Example: starting at 0, two loads leave currentPage at 30.
            callback.activity.currentPage = callback.activity.currentPage + 15;

            if (callback.activity.appCache.isEmpty()) {
                callback.activity.appList.setVisibility(View.GONE);
                callback.activity.appList.removeFooterView(callback.activity.loadMoreView);
            } else if (list.beans.size() != 15) {
                callback.activity.loadMoreView.showEnding();// 显示已加载完所有数据提示
            } else {
                callback.activity.loadMoreView.showMoreItem();// 显示查看更多提示文字
            }

            callback.activity.pairPager.update();
        } catch (Exception e) {
            AppLogger.logThrowable(e);
        }
    }
}

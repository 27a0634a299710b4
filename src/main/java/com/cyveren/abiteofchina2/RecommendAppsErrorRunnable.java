/*
 * Shows a failed recommended apps load on the activity's handler. A network failure (IOException)
 * hides the list, drops its load-more footer and shows the network error toast for a long
 * duration. Other failures hide the list only when no apps were loaded; otherwise they just drop
 * the footer, so rows already loaded stay visible. Both paths end by notifying the adapters, and
 * any exception is logged.
 */
package com.cyveren.abiteofchina2;

import android.view.View;
import android.widget.Toast;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;

import java.io.IOException;

/**
 * {@link RecommendAppsRequestCallback} 加载推荐应用列表出错，在UI线程显示
 */
class RecommendAppsErrorRunnable implements Runnable {
    final RecommendAppsRequestCallback callback;
    private final Exception error;

    RecommendAppsErrorRunnable(RecommendAppsRequestCallback callback, Exception e) {
        this.callback = callback;
        this.error = e;
    }

    @Override
    public void run() {
        try {
            // 如果activity关闭，就跳过这次UI线程刷新
            if (callback.activity.isDestory()) {
                return;
            }

            if (error instanceof IOException) {
                callback.activity.appList.setVisibility(View.GONE);
                callback.activity.appList.removeFooterView(callback.activity.loadMoreView);
                Toasts.showToastText(callback.activity.activityContext, callback.activity.getString(R.string.IOExceptionPoint),
                        Toast.LENGTH_LONG);
            } else {
                if (callback.activity.appCache.isEmpty()) {
                    callback.activity.appList.setVisibility(View.GONE);
                } else {
                    callback.activity.appList.removeFooterView(callback.activity.loadMoreView);
                }

            }
            callback.activity.new AppPagerAdapter().notifyDataSetChanged();
            callback.activity.appAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppLogger.logThrowable(e);
        }
    }
}

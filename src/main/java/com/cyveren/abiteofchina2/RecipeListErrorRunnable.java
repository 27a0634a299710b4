/*
 * Runs on the activity's handler after a recipe list request fails, and turns the failure into a
 * status message. An IOException shows the network error text from resources. Any other failure
 * shows an empty-result message when nothing has been loaded yet (pageIndex is zero), or the
 * end-of-list marker when earlier batches exist. Afterwards the refresh state is closed and
 * pulling to refresh is allowed again. Exceptions thrown while updating views are logged rather
 * than propagated.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.util.AppLogger;

import java.io.IOException;

/**
 * {@link RecipeListRequestCallback} 没能成功拉取菜谱列表，在UI线程进行相应
 */
class RecipeListErrorRunnable implements Runnable {
    final RecipeListRequestCallback callback;
    private final Exception error;

    RecipeListErrorRunnable(RecipeListRequestCallback callback, Exception e) {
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
                callback.activity.netWorkView.showNoData(callback.activity.getResources().getString(
                        R.string.IOExceptionPoint));
            } else {
                if (callback.activity.pageIndex == 0) {
                    if (callback.activity.recipeListType == 2) {
                        // 列表只显示我发布的菜
                        callback.activity.netWorkView.showNoData("上传一份菜谱，开启美味生活");
                    } else {
                        callback.activity.netWorkView.showNoData("抱歉，还没有你要找的菜谱");
                    }
                } else {
                    if (callback.activity.recipeListView == null || callback.activity.netWorkView == null) {
                        return;
                    }
                    callback.activity.netWorkView.showEnding();
                }
            }
            // Ends the refresh spinner and re-enables pull-to-refresh; this also runs after the
            // empty-result messages above.
            callback.activity.recipeListView.onRefreshComplete();
            callback.activity.recipeListView.setRefreshable(true);
        } catch (Exception e) {
            AppLogger.logThrowable(e);
        }
    }
}

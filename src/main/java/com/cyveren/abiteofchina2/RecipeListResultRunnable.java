/*
 * Applies a successfully loaded batch of recipes to the list activity. On refresh it clears the
 * list first, then appends the batch, advances pageIndex by 15 and redraws. The footer state is
 * chosen from the batch size: for the own-recipes list (type 2) any non-empty batch allows more
 * loading, while other lists allow it only when exactly 15 arrive. Errors while updating are
 * logged.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.recipe.bean.RecipeList;
import com.cyveren.webapi.bean.Bean;

/**
 * {@link RecipeListRequestCallback}加载菜谱列表成功后，刷新界面
 */
class RecipeListResultRunnable implements Runnable {
    final RecipeListActivity activity;
    private final boolean refresh;
    private final Bean bean;

    RecipeListResultRunnable(RecipeListActivity activity, boolean refresh, Bean bean) {
        this.activity = activity;
        this.refresh = refresh;
        this.bean = bean;
    }

    @Override
    public void run() {

        try {
            // 如果activity关闭，就跳过这次UI线程刷新
            if (activity.isDestory()) {
                return;
            }

            // Reset must come before addAll; otherwise a refresh would keep the old rows and
            // append the new ones after them.
            if (refresh) {
                activity.resetList();
            }
            RecipeList result = (RecipeList) bean;

            activity.recipes.addAll(result.recipes);
            // Example: after two full batches pageIndex is 30.
            activity.pageIndex = activity.pageIndex + 15;
            activity.recipeAdapter.notifyDataSetChanged();// 刷新界面

            if (activity.recipeListType == 2) { // 列表只显示我发布的菜
                if (result.recipes.size() == 0) {
                    // 需要考虑下拉刷新的情况
                    if (activity.recipes.size() == 0) {
                        activity.netWorkView.showNoData("上传一份菜谱，开启美味生活");
                    } else {
                        activity.netWorkView.showEnding();
                    }
                } else {
                    activity.netWorkView.showMoreItem();
                    activity.scrollListener.setLoadMoreEnabled(true);
                }
            } else {
                // A short batch such as 9 recipes marks the end, and an empty list overall means
                // nothing matched at all.
                if (result.recipes.size() != 15) {
                    // 需要考虑下拉刷新的情况
                    if (activity.recipes.size() == 0) {
                        activity.netWorkView.showNoData("抱歉，还没有你要找的菜谱");
                    } else {
                        activity.netWorkView.showEnding();
                    }
                } else {
                    activity.netWorkView.showMoreItem();
                    activity.scrollListener.setLoadMoreEnabled(true);
                }
            }

            activity.recipeListView.onRefreshComplete();
            activity.recipeListView.setRefreshable(true);
            // The ad is shown only outside the own-recipes list, and the adapter is redrawn a
            // second time only when show reports true.
            if (activity.recipeListType != 2 && activity.adWidget.show(activity.activityContext, 2)) {
                activity.recipeAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            AppLogger.logThrowable(e);
        }
    }
}

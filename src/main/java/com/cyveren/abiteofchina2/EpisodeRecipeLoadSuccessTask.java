/*
 * Applies a loaded page of episode recipes on the activity handler: it appends them, refreshes the
 * adapter, picks a footer state from the page size and advances the offset by 20.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.recipe.bean.RecipeList;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.webapi.bean.Bean;

class EpisodeRecipeLoadSuccessTask implements Runnable {
    final EpisodeRecipeLoadCallback requestCallback;
    private final Bean bean;

    EpisodeRecipeLoadSuccessTask(EpisodeRecipeLoadCallback requestCallback, Bean bean) {
        this.requestCallback = requestCallback;
        this.bean = bean;
    }

    public void run() {
        try {
            if (!requestCallback.activity.isDestory()) {
                // The cast assumes the bean is a RecipeList; a mismatch throws and is logged
                // below.
                RecipeList recipeList = (RecipeList) bean;


                requestCallback.activity.recipes.addAll(recipeList.recipes);

                requestCallback.activity.adapter.notifyDataSetChanged();


                // A page of exactly 20 results enables loading more, while for example 12 or 0
                // results means the list has ended.
                if (recipeList.recipes.size() != 20) {
                    // Only when nothing at all was found is the no-data text shown.
                    if (requestCallback.activity.recipes.isEmpty())
                        requestCallback.activity.footerView.showNoData("没有找到符合条件的菜谱");
                    else
                        requestCallback.activity.recipeList.removeFooterView(requestCallback.activity.footerView);
                } else {
                    requestCallback.activity.footerView.showMoreItem();
                    requestCallback.activity.scrollListener.setLoadMoreEnabled(true);
                }
                // The offset rises by 20 even after a short page, for example from 0 to 20 after
                // the first load.
                requestCallback.activity.offset += 20;
            }
        } catch (Exception e) {
            AppLogger.logThrowable(e);
        }
    }
}

/*
 * Appends a loaded page of recipes to the ingredient detail list, unless the activity is
 * destroyed. offset grows by a fixed 20, and the adapter is refreshed before the footer is chosen.
 * A full page of 20 shows the load-more footer and re-enables the scroll listener, and that is
 * what lets the next loadRecipes call happen.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.recipe.bean.RecipeList;
import com.cyveren.webapi.bean.Bean;

class IngredientDetailSuccessTask implements Runnable {
    final IngredientDetailCallback callback;
    private final Bean bean;

    IngredientDetailSuccessTask(IngredientDetailCallback callback, Bean bean) {
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void run() {
        try {
            if (callback.activity.isDestory()) {
                return;
            }
            // The callback must have been built for RecipeList; any other bean fails this cast,
            // and the failure is only logged.
            RecipeList recipeList = (RecipeList) bean;
            callback.activity.items.addAll(recipeList.recipes);
            callback.activity.offset += 20;
            callback.activity.adapter.notifyDataSetChanged();
            // A short page means there is nothing more to load
            if (recipeList.recipes.size() != 20) {
                // Only when nothing at all was found is the no-data text shown
                if (callback.activity.items.isEmpty()) {
                    callback.activity.footer.showNoData("没有找到符合条件的菜谱");
                } else {
                    callback.activity.footer.showEnding();
                }
            } else {
                callback.activity.footer.showMoreItem();
                callback.activity.scrollListener.setLoadMoreEnabled(true);
            }
        } catch (final Exception e) {
            AppLogger.logThrowable(e);
        }
    }
}

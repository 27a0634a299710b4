/*
 * Applies one successful page of search results: appends its recipes to the activity's shared
 * list, advances the paging offset, refreshes the list and sets the footer.
 */
package com.cyveren.abiteofchina2.wxapi;

import android.view.View;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.recipe.bean.RecipeList;
import com.cyveren.webapi.bean.Bean;

class AddRecipesRunnable implements Runnable {

    final RecipeCallback callback;
    private final Bean bean;


    AddRecipesRunnable(final RecipeCallback callback, final Bean bean) {
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void run() {
        try {
            // Nothing is touched once isDestory() returns true.
            if (!callback.activity.isDestory()) {
                RecipeList list = (RecipeList) bean;
                callback.activity.recipes.addAll(list.recipes);
                // A fixed step of 10 matches the activity's page size, so the next request starts
                // after these rows.
                callback.activity.offset += 10;
                callback.activity.adapter.notifyDataSetChanged();
                // A short page means the results are exhausted: 7 rows hides the footer, while 10
                // rows keeps the load-more item.
                if (list.recipes.size() != 10) {
                    callback.activity.netWorkView.setVisibility(View.INVISIBLE);
                } else {
                    callback.activity.netWorkView.showMoreItem();
                }
            }
        } catch (Exception e) {
            AppLogger.logThrowable(e);
        }
    }

}

/*
 * Click handler bound to one recipe row: it keeps the adapter and the row's recipe, and on click
 * hides the suggestion list before asking the adapter's activity to open that recipe.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.recipe.bean.RecipeList;

/**
 * 点击某一道菜谱，打开这道菜谱
 */
class RecipeListItemClickListener implements View.OnClickListener {
    final RecipeListActivity.RecipeListAdapter holder;
    private final RecipeList.Recipe recipe;

    RecipeListItemClickListener(RecipeListActivity.RecipeListAdapter holder, RecipeList.Recipe recipe) {
        this.holder = holder;
        this.recipe = recipe;
    }

    @Override
    public void onClick(View v) {
        holder.activity.suggestListView.setVisibility(View.GONE);// 隐藏搜索提示列表

        holder.activity.openRecipe(recipe);
    }
}

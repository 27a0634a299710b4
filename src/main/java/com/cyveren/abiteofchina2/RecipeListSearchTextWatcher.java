/*
 * Keeps the search screen in step with the search box text; only afterTextChanged does any work.
 * Non-empty trimmed text filters the suggestions and shows the result and suggestion lists. Empty
 * text clears the loaded recipes, resets pageIndex and shows the no-data layout instead.
 * cachedHistory is cleared on every change, and the suggestion adapter is redrawn in both cases.
 */
package com.cyveren.abiteofchina2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.util.StringUtils;

/**
 * 搜索菜谱，文字改变时更新搜索提示
 */
class RecipeListSearchTextWatcher implements TextWatcher {
    final RecipeListActivity activity;

    RecipeListSearchTextWatcher(RecipeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.cachedHistory.clear();

        // Trimming means input made only of spaces takes the empty branch.
        String text = s.toString().trim();
        if (!StringUtils.isEmpty(text)) {
            activity.filterSuggestions(text);
            activity.findViewById(R.id.no_data_layout).setVisibility(View.GONE);
            activity.recipeListView.setVisibility(View.VISIBLE);
            activity.suggestListView.setVisibility(View.VISIBLE);
        } else {
            activity.pageIndex = 0;
            activity.recipes.clear();
            activity.recipeAdapter.notifyDataSetChanged();// 刷新菜谱列表
            activity.findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
            activity.recipeListView.setVisibility(View.GONE);
            activity.suggestListView.setVisibility(View.GONE);
        }

        activity.suggestAdapter.notifyDataSetChanged();// 刷新搜索提示列表
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

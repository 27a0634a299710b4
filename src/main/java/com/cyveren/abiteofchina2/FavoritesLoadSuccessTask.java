package com.cyveren.abiteofchina2;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.recipe.bean.RecipeList;

class FavoritesLoadSuccessTask implements Runnable {
	final FavoritesRecipeListCallback callback;
	private final boolean refresh;
	private final RecipeList res;

	FavoritesLoadSuccessTask(FavoritesRecipeListCallback callback, boolean refresh, RecipeList res) {
		this.callback = callback;
		this.refresh = refresh;
		this.res = res;
	}

	@Override
	public void run() {
		MyFavoritesActivity activity = callback.activity;
		if (activity.isDestory()) {
			return;
		}
		try {
			// A refresh replaces the rows; any other load appends the page.
			if (refresh)
				activity.clearList();
			activity.recipes.addAll(res.recipes);
			activity.adapter.notifyDataSetChanged();

			// 10 is the page size; a shorter page ends paging.
			if (res.recipes.size() < 10) {
				if (activity.recipes.size() == 0)
					activity.footerView.showNoData("还没有收藏的菜谱");
				else
					activity.footerView.showEnding();
			} else {
				activity.footerView.showMoreItem();
				activity.scrollListener.setLoadMoreEnabled(true);
			}
			activity.listView.onRefreshComplete();
			activity.listView.setRefreshable(true);

			// pageIndex is the item offset of the next page.
			activity.pageIndex += 10;
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
	}
}

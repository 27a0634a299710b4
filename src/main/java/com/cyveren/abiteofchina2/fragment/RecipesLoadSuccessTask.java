/*
 * Applies one page of recipes on the handler. It clears the list on refresh, appends the page,
 * advances offset, redraws the list and then sets the footer from the page size.
 */
package com.cyveren.abiteofchina2.fragment;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.recipe.bean.RecipeList;
import com.cyveren.webapi.bean.Bean;

class RecipesLoadSuccessTask implements Runnable {

	final RecipesFragment recipesFragment;

	private final boolean isRefresh;
	private final Bean response;

	RecipesLoadSuccessTask(RecipesFragment recipesFragment,
			boolean refresh,
			Bean bean) {
		this.recipesFragment = recipesFragment;
		this.isRefresh = refresh;
		this.response = bean;
	}

	@Override
	public void run() {
		try {
			if (this.recipesFragment.isDestroyed())
				return;
			if (this.isRefresh) {
				this.recipesFragment.resetList();
			}

			RecipeList list = (RecipeList) this.response;
			this.recipesFragment.recipes.addAll(list.recipes);
			// Offset advances by the fixed page size of 15, matching pageSize in the fragment.
			this.recipesFragment.offset += 15;
			this.recipesFragment.adapter.notifyDataSetChanged();

			// Any page size other than 15 ends paging. For example, 7 recipes on a second page
			// leave 22 rows and show the end marker, and an empty list shows the not-found
			// message. Exactly 15 re-enables auto loading.
			if (list.recipes.size() != 15) {
				if (this.recipesFragment.recipes.size() == 0) {
					this.recipesFragment.networkView
							.showNoData("抱歉，还没有你要找的菜谱");
				} else {
					this.recipesFragment.networkView.showEnding();
				}
			} else {
				this.recipesFragment.networkView.showMoreItem();
				this.recipesFragment.autoLoadListener
						.setLoadMoreEnabled(true);
			}
			this.recipesFragment.recipeListView
					.onRefreshComplete();
			this.recipesFragment.recipeListView.setRefreshable(true);
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
	}
}

/*
 * Applies a loaded page of menu recipes, unless the activity reports itself destroyed: it appends
 * the recipes, advances page, refreshes the adapter and sets the footer. Any exception is logged.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.recipe.bean.RecipeList;
import com.cyveren.webapi.bean.Bean;

class MenuRecipeListUpdater implements Runnable {

	final MenuRecipeListCallback listener;
	private final Bean bean;

	MenuRecipeListUpdater(MenuRecipeListCallback listener, Bean bean) {
		this.listener = listener;
		this.bean = bean;
	}

	@Override
	public void run() {
		try {
			if (!this.listener.activity.isDestory()) {
				RecipeList list = (RecipeList) this.bean;
				this.listener.activity.items.addAll(list.recipes);
				// page grows by 10 per successful load, whatever the real page size, so it is 20
				// after two loads; the error updater reads 0 as no successful load yet.
				this.listener.activity.page = 10 + this.listener.activity.page;
				this.listener.activity.adapter.notifyDataSetChanged();
				// A page of exactly 10 shows the more-items footer and re-enables load-more. A
				// shorter page ends paging, and the no-recipes message appears only when nothing
				// has been loaded at all.
				if (list.recipes.size() != 10) {
					if (this.listener.activity.items.isEmpty())
						this.listener.activity.footerView
								.showNoData("没有找到符合条件的菜谱");
					else
						this.listener.activity.footerView.showEnding();
				} else {
					this.listener.activity.footerView.showMoreItem();
					this.listener.activity.scrollListener
							.setLoadMoreEnabled(true);
				}
			}
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
	}
}

/*
 * Applies one loaded ingredients page to the fragment, and does nothing if the fragment is
 * destroyed. It then advances offset, sets whether more pages can load, and refreshes the grid
 * through the adapter.
 */
package com.cyveren.abiteofchina2.fragment;

import com.cyveren.recipe.bean.ABiteOfChina2IngredientsBean;
import com.cyveren.webapi.bean.Bean;

class IngredientsLoadSuccessTask implements Runnable {

	final IngredientsRequestCallback callback;
	private final Bean response;

	IngredientsLoadSuccessTask(IngredientsRequestCallback callback, Bean response) {
		this.callback = callback;
		this.response = response;
	}

	@Override
	public void run() {
		IngredientsFragment fragment = this.callback.fragment;
		if (fragment.isDestroyed())
			return;
		// offset is checked before it is advanced, so offset 0 here marks the first page.
		ABiteOfChina2IngredientsBean bean = (ABiteOfChina2IngredientsBean) this.response;
		// The first page replaces the list; later pages are appended to it.
		if (fragment.ingredientsBean == null || fragment.offset == 0) {
			fragment.ingredientsBean = bean;
		} else {
			fragment.ingredientsBean.ingredients.addAll(bean.ingredients);
		}
		// Only a full page of 200 re-enables load-more.
		fragment.offset += 200;
		// Example: a page of 200 keeps load-more on, while a page of 137 turns it off. offset
		// grows by 200 in both cases.
		fragment.scrollListener.setLoadMoreEnabled(bean.ingredients.size() == 200);
		fragment.adapter.notifyDataSetChanged();
	}
}

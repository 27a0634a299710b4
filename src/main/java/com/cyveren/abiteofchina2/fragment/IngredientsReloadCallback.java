package com.cyveren.abiteofchina2.fragment;

import com.cyveren.widget.LoadMoreScrollListener;

/**
 * Scroll-driven load of the next ingredients page.
 */
class IngredientsReloadCallback extends LoadMoreScrollListener {

	final IngredientsFragment fragment;

	IngredientsReloadCallback(IngredientsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		this.fragment.loadData();
	}
}

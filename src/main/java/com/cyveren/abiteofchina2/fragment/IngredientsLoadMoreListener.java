/*
 * Hooked to the grid's scrolling, it asks the fragment to fetch its next page by calling loadData.
 */
package com.cyveren.abiteofchina2.fragment;

import com.cyveren.widget.LoadMoreScrollListener;

/**
 * Scroll-driven load of the next ingredients page.
 */
class IngredientsLoadMoreListener extends LoadMoreScrollListener {

	final IngredientsFragment fragment;

	IngredientsLoadMoreListener(IngredientsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		this.fragment.loadData();
	}
}

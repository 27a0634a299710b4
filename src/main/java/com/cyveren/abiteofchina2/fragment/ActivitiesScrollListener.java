/*
 * Supplies onLoadMore for LoadMoreScrollListener, loading the next activities page as a
 * non-refresh so the existing items stay.
 */
package com.cyveren.abiteofchina2.fragment;

import com.cyveren.widget.LoadMoreScrollListener;

class ActivitiesScrollListener extends LoadMoreScrollListener {

	final AcitivitiesFragmet acitivitiesFragmet;

	ActivitiesScrollListener(AcitivitiesFragmet acitivitiesFragmet) {
		this.acitivitiesFragmet = acitivitiesFragmet;
	}

	@Override
	public void onLoadMore() {
		this.acitivitiesFragmet.loadActivities(false);
	}
}

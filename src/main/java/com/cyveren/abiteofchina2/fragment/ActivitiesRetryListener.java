/*
 * A tap on the footer network view retries the activities load as a non-refresh, so items are
 * appended and pageIndex is kept.
 */
package com.cyveren.abiteofchina2.fragment;

import android.view.View;

import com.cyveren.recipe.widget.NetWorkView;

class ActivitiesRetryListener implements NetWorkView.NetWorkViewClickListener {

	final AcitivitiesFragmet acitivitiesFragmet;

	ActivitiesRetryListener(AcitivitiesFragmet acitivitiesFragmet) {
		this.acitivitiesFragmet = acitivitiesFragmet;
	}

	@Override
	public void onClick(View view) {
		this.acitivitiesFragmet.loadActivities(false);
	}
}

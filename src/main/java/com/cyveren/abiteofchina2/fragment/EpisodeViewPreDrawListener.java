/*
 * Runs once before the episode view is first drawn. It records an analytics event for the
 * episode's ad and reshapes the view into a box twice as wide as it is high.
 */
package com.cyveren.abiteofchina2.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.cyveren.lib.analytics.Analytics;
import com.cyveren.recipe.bean.EpisodesBean;

class EpisodeViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	private final EpisodesBean.EpisodeBean episode;
	private final View view;

	EpisodeViewPreDrawListener(HomeFragment homeFragment, EpisodesBean.EpisodeBean episode,
			View view) {
		this.fragment = homeFragment;
		this.episode = episode;
		this.view = view;
	}

	final HomeFragment fragment;

	@Override
	public boolean onPreDraw() {
		Analytics.save(this.fragment.getActivity(), 1,
				episode.t_ad.id, 0, 1, 0, "");
		ViewGroup.LayoutParams params = this.view.getLayoutParams();
		int width = this.view.getMeasuredWidth();
		int height = this.view.getMeasuredHeight();
		// Width is forced to twice the measured height: a measured 500×200 becomes 400×200, while
		// 400×200 is kept as it is.
		params.width = width != height * 2 ? height * 2 : width;
		params.height = height;
		this.view.setLayoutParams(params);
		// Removing itself makes this run only once; returning false cancels the current draw so
		// the next pass uses the new size.
		this.view.getViewTreeObserver().removeOnPreDrawListener(this);
		return false;
	}
}

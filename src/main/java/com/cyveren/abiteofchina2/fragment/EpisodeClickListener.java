/*
 * Opens EpisodeDetailActivity for the episode captured at construction, passing the whole bean as
 * the episode_bean extra. The activity is started through the home fragment. Because the bean goes
 * through putExtra, it must be Serializable or Parcelable.
 */
package com.cyveren.abiteofchina2.fragment;

import android.content.Intent;
import android.view.View;

import com.cyveren.abiteofchina2.App;
import com.cyveren.abiteofchina2.EpisodeDetailActivity;
import com.cyveren.recipe.bean.EpisodesBean;

class EpisodeClickListener implements View.OnClickListener {

	final HomeFragment homeFragment;
	private final EpisodesBean.EpisodeBean episode;

	EpisodeClickListener(HomeFragment homeFragment, EpisodesBean.EpisodeBean episode) {
		this.homeFragment = homeFragment;
		this.episode = episode;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(App.instance.getApplicationContext(),
				EpisodeDetailActivity.class);
		intent.putExtra("episode_bean", episode);
		this.homeFragment.startActivity(intent);
	}
}

package com.cyveren.abiteofchina2.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Rows of the home list: an episode, the top headline pager or the bottom headline, each with its
 * own view type so a recycled row is only handed back to the same kind of row.
 */
class HomeListAdapter extends BaseAdapter {

	final HomeFragment homeFragment;

	HomeListAdapter(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public int getCount() {
		return homeFragment.items.size();
	}

	@Override
	public Object getItem(int position) {
		return homeFragment.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		HomeFragment.HomeItem item = homeFragment.items.get(position);
		if (item.episode != null) {
			return 0;
		}
		return item.topHeadlines.isEmpty() ? 2 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeFragment.HomeItem item = homeFragment.items.get(position);
		switch (getItemViewType(position)) {
		case 0:
			return homeFragment.getEpisodeView(convertView, position, item.episode);
		case 1:
			return homeFragment.getPairPagerView(convertView, position, item.topHeadlines);
		default:
			return homeFragment.getHeadlineView(convertView, position, item.bottomHeadlines);
		}
	}
}

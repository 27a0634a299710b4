package com.cyveren.abiteofchina2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Rows of the dish list. A recipe's dishes (listType 0) are cards with like, comment and share; a
 * user's dishes (listType 1) are plain rows.
 */
class DishListAdapter extends BaseAdapter {

	final DishListActivity activity;

	DishListAdapter(DishListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.dishes.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.dishes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (activity.listType == 0) {
			return activity.bindHomeItem(convertView, position);
		}
		return activity.bindListItem(convertView, position);
	}
}

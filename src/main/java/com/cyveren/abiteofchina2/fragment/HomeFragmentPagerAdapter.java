package com.cyveren.abiteofchina2.fragment;

import android.view.View;

import com.cyveren.lib.view.PagerAdapter;
import com.cyveren.lib.view.ViewPager;
import com.cyveren.recipe.widget.PairPagerItem;

/**
 * Pages over the fragment's headline pairs; each page is the pair item's own view.
 */
class HomeFragmentPagerAdapter extends PagerAdapter {

	final HomeFragment fragment;

	HomeFragmentPagerAdapter(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// bindEpisodes rebuilds pairItems, so a late destroy call may name a position that no
		// longer exists.
		if (position >= fragment.pairItems.size()) {
			return;
		}
		PairPagerItem item = fragment.pairItems.get(position);
		((ViewPager) container).removeView(item.pageView);
		item.free(position);
	}

	@Override
	public int getCount() {
		return fragment.pairItems.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		PairPagerItem item = fragment.pairItems.get(position);
		item.request(position);
		((ViewPager) container).addView(item.pageView, 0);
		return item.pageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}

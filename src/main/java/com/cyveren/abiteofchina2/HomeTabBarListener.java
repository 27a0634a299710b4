/*
 * Records an analytics event for each tab bar button, then selects its tab: found selects 0,
 * recipe 1, dish 2 and activity 3. The fourth analytics argument is one above the tab index, so
 * found logs 1 and activity logs 4.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.analytics.Analytics;
import com.cyveren.recipe.widget.TabBar;

class HomeTabBarListener implements TabBar.OnTabBarButtonClickListener {
	HomeTabBarListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActivityButtonClick() {
		Analytics.save(activity.getApplicationContext(), 26, 0, 4, 1, 0, null);
		activity.selectTab(3);
	}

	@Override
	public void onDishButtonClick() {
		Analytics.save(activity.getApplicationContext(), 26, 0, 3, 1, 0, null);
		activity.selectTab(2);
	}

	@Override
	public void onFoundButtonClick() {
		Analytics.save(activity.getApplicationContext(), 26, 0, 1, 1, 0, null);
		activity.selectTab(0);
	}

	@Override
	public void onRecipeButtonClick() {
		Analytics.save(activity.getApplicationContext(), 26, 0, 2, 1, 0, null);
		activity.selectTab(1);
	}

	final HomeActivity activity;
}

/*
 * Updates the home title bar for a tab index: it focuses that tab in the tab bar, shows the logo
 * only on tab 0 and sets the title text. An index outside 0 to 3 only moves the focus.
 */
package com.cyveren.abiteofchina2;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;

class HomeTitleRunnable implements Runnable {
	HomeTitleRunnable(HomeActivity activity, int tabIndex) {
		this.activity = activity;
		this.tabIndex = tabIndex;
	}

	@Override
	public void run() {
		activity.tabBar.setFocus(tabIndex);
		TextView titleText = (TextView) activity.findViewById(R.id.home_title_text);
		// Tab 0 shows the logo with the app title; tabs 1 to 3 hide the logo and show their own
		// titles: recipes, ingredients, activities.
		if (tabIndex == 0) {
			activity.findViewById(R.id.home_title_logo).setVisibility(View.VISIBLE);
			titleText.setText("舌尖上的中国");
			titleText.setVisibility(View.VISIBLE);
		} else if (tabIndex == 1) {
			activity.findViewById(R.id.home_title_logo).setVisibility(View.GONE);
			titleText.setText("菜谱");
			titleText.setVisibility(View.GONE);
			titleText.setVisibility(View.VISIBLE);
		} else if (tabIndex == 2) {
			activity.findViewById(R.id.home_title_logo).setVisibility(View.GONE);
			titleText.setVisibility(View.VISIBLE);
			titleText.setText("食材");
			// Tabs 2 and 3 also set the title background to transparent; tabs 0 and 1 leave it as
			// it was.
			titleText.setBackgroundColor(Color.TRANSPARENT);
		} else if (tabIndex == 3) {
			activity.findViewById(R.id.home_title_logo).setVisibility(View.GONE);
			titleText.setVisibility(View.VISIBLE);
			titleText.setText("活动");
			titleText.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	private final int tabIndex;
	final HomeActivity activity;
}

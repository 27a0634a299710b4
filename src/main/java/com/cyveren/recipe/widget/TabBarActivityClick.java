/*
 * Forwards a tap on the activity tab to the tab bar's click listener, if one is set.
 */
package com.cyveren.recipe.widget;

import android.view.View;

class TabBarActivityClick implements View.OnClickListener {
	TabBarActivityClick(TabBar tabBar) {
		this.owner = tabBar;
	}

	final TabBar owner;

	@Override
	public void onClick(View v) {
		if (owner.clickListener != null) {
			owner.clickListener.onActivityButtonClick();
		}
	}
}

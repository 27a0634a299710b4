/*
 * Sends a tap on the found tab to clickListener.onFoundButtonClick when a listener is set.
 */
package com.cyveren.recipe.widget;

import android.view.View;

class TabBarFoundClick implements View.OnClickListener {
	TabBarFoundClick(TabBar tabBar) {
		this.owner = tabBar;
	}

	final TabBar owner;

	@Override
	public void onClick(View v) {
		if (owner.clickListener != null) {
			owner.clickListener.onFoundButtonClick();
		}
	}

}

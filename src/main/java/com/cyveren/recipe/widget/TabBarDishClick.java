/*
 * Forwards a tap on the dish tab to clickListener.onDishButtonClick when a listener is registered.
 */
package com.cyveren.recipe.widget;

import android.view.View;

class TabBarDishClick implements View.OnClickListener {
	TabBarDishClick(TabBar tabBar) {
		this.owner = tabBar;
	}

	final TabBar owner;

	@Override
	public void onClick(View v) {
		if (owner.clickListener != null) {
			owner.clickListener.onDishButtonClick();
		}
	}
}

/*
 * Calls clickListener.onRecipeButtonClick for a tap on the recipe tab, if a listener exists.
 */
package com.cyveren.recipe.widget;

import android.view.View;

class TabBarRecipeClick implements View.OnClickListener {
	TabBarRecipeClick(TabBar tabBar) {
		this.owner = tabBar;
	}

	final TabBar owner;

	@Override
	public void onClick(View v) {
		if (owner.clickListener != null) {
			owner.clickListener.onRecipeButtonClick();
		}
	}

}

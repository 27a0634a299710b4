/*
 * Opens RecommendAppsActivity from the left menu's host activity, the same screen the apps entry
 * opens.
 */
package com.cyveren.recipe.widget;

import android.content.Intent;
import android.view.View;

import com.cyveren.abiteofchina2.RecommendAppsActivity;

class HomeLeftMenuRecommendClick implements View.OnClickListener {
	HomeLeftMenuRecommendClick(HomeLeftMenu homeLeftMenu) {
		this.owner = homeLeftMenu;
	}

	final HomeLeftMenu owner;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, RecommendAppsActivity.class);
		owner.activity.startActivity(intent);
	}

}

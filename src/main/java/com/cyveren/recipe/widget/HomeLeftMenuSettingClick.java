/*
 * Opens SettingActivity for a result, so its outcome returns to the host activity's
 * onActivityResult under REQUEST_CODE_SHOW_HOME.
 */
package com.cyveren.recipe.widget;

import android.content.Intent;
import android.view.View;

import com.cyveren.abiteofchina2.SettingActivity;

class HomeLeftMenuSettingClick implements View.OnClickListener {
	HomeLeftMenuSettingClick(HomeLeftMenu homeLeftMenu) {
		this.owner = homeLeftMenu;
	}

	final HomeLeftMenu owner;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, SettingActivity.class);
		owner.activity.startActivityForResult(intent, HomeLeftMenu.REQUEST_CODE_SHOW_HOME);
	}

}

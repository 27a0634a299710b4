/*
 * Opens the menu's floating ad through AdNavigator with the activity context when the attached
 * view is clicked.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.appsupport.AdNavigator;

class MenuFloatAdClickListener implements View.OnClickListener {
	final MenuActivity activity;

	MenuFloatAdClickListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		AdNavigator.openAdLink(activity.activityContext,
				activity.menuBean.flt_ad);
	}
}

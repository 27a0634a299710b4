/*
 * Opens WebViewActivity on the points page, passing the page address and its title as the
 * web_view_url and web_view_title extras.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.view.View;

class PointsClickListener implements View.OnClickListener {
	final UserActivity activity;

	PointsClickListener(final UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(activity.applicationContext, WebViewActivity.class);
		intent.putExtra("web_view_url", "http://m.recipes.example/special/jifen/");
		intent.putExtra("web_view_title", "积分");
		activity.startActivity(intent);
	}
}

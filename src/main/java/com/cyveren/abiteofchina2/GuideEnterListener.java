package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.view.View;

import com.cyveren.appsupport.BindAppDownloader;

class GuideEnterListener implements View.OnClickListener {
	GuideEnterListener(GuideActivity.GuidePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		// Persists the bind-app choice from bindAppChecked, which GuideCheckListener toggles: true
		// stores true, false stores false. Then home opens and the guide finishes, so Back does
		// not return here.
		if (!adapter.activity.bindAppChecked) {
			BindAppDownloader.getInstance(adapter.activity.getApplicationContext()).persistBindApp(false);
		} else {
			BindAppDownloader.getInstance(adapter.activity.getApplicationContext()).persistBindApp(true);
		}
		Intent toHomeIntent = new Intent(adapter.activity.activityContext, HomeActivity.class);
		adapter.activity.startActivity(toHomeIntent);
		adapter.activity.finish();
	}

	final GuideActivity.GuidePagerAdapter adapter;
}

package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.view.View;

import com.cyveren.appsupport.BindAppDownloader;

class GuideEnterListener implements View.OnClickListener {
	GuideEnterListener(GuideActivity.GuidePagerAdapter outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View view) {
		// Persists the bind-app choice from bindAppChecked, which GuideCheckListener toggles: true
		// stores true, false stores false. Then home opens and the guide finishes, so Back does
		// not return here.
		if (!outer.activity.bindAppChecked) {
			BindAppDownloader.getInstance(outer.activity.getApplicationContext()).persistBindApp(false);
		} else {
			BindAppDownloader.getInstance(outer.activity.getApplicationContext()).persistBindApp(true);
		}
		Intent toHomeIntent = new Intent(outer.activity.activityContext, HomeActivity.class);
		outer.activity.startActivity(toHomeIntent);
		outer.activity.finish();
	}

	final GuideActivity.GuidePagerAdapter outer;
}

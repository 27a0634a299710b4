package com.cyveren.abiteofchina2;

import android.view.View;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.util.AppLogger;

class GuideCheckListener implements View.OnClickListener {
	GuideCheckListener(GuideActivity.GuidePagerAdapter adapter, TextView checkView) {
		this.adapter = adapter;
		this.checkView = checkView;
	}

	@Override
	public void onClick(View view) {
		try {
			// Toggles bindAppChecked, which GuideEnterListener later persists as the bind choice. The
			// background mirrors the state: the check drawable when true, uncheck when false.
			// Errors are only logged.
			adapter.activity.bindAppChecked = !adapter.activity.bindAppChecked;
			if (!adapter.activity.bindAppChecked) {
				checkView.setBackgroundResource(R.drawable.guide_bind_uncheck);
			} else {
				checkView.setBackgroundResource(R.drawable.guide_bind_check);
			}
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
	}

	private final TextView checkView;
	final GuideActivity.GuidePagerAdapter adapter;
}

/*
 * Screen of four sync toggles, for collect, like, comment and follow. Each is drawn on or off from
 * its AppSettings flag and given its own toggle listener. The images are set only here in
 * onCreate; no code in this class redraws them later.
 */
package com.cyveren.abiteofchina2;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.AppSettings;
import com.cyveren.recipe.widget.TitleBar;

public class SettingSyncActivity extends BaseActivity {

	public SettingSyncActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_setting_sync);

		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		TextView backButton = (TextView) View.inflate(applicationContext,
				R.layout.v_title_text_back, null);
		backButton.setOnClickListener(new SettingSyncCloseListener(this));

		titleBar.addLeftView(backButton);

		TextView titleView = (TextView) View.inflate(applicationContext,
				R.layout.v_title_text, null);
		titleView.setText("同步分享");
		titleBar.addLeftView(titleView);

		ImageView bindCollect = (ImageView) findViewById(R.id.set_sync_collect_bind);
		// A true flag shows btn_on and a false flag shows btn_off; the same pattern repeats for
		// the other three toggles.
		if (AppSettings.getInstance(applicationContext).isBindCollect()) {
			bindCollect.setImageResource(R.drawable.btn_on);
		} else {
			bindCollect.setImageResource(R.drawable.btn_off);
		}
		// Attached after the initial image is set, so the starting state comes from saved settings
		// rather than from a click.
		bindCollect.setOnClickListener(new SyncCollectToggleListener(this));

		ImageView bindLike = (ImageView) findViewById(R.id.set_sync_like_bind);
		if (AppSettings.getInstance(applicationContext).isBindLike()) {
			bindLike.setImageResource(R.drawable.btn_on);
		} else {
			bindLike.setImageResource(R.drawable.btn_off);
		}
		bindLike.setOnClickListener(new SyncLikeToggleListener(this));

		ImageView bindComment = (ImageView) findViewById(R.id.set_sync_comment_bind);
		if (AppSettings.getInstance(applicationContext).isBindComment()) {
			bindComment.setImageResource(R.drawable.btn_on);
		} else {
			bindComment.setImageResource(R.drawable.btn_off);
		}
		bindComment.setOnClickListener(new SyncCommentToggleListener(this));

		ImageView bindFollow = (ImageView) findViewById(R.id.set_sync_follow_bind);
		if (AppSettings.getInstance(applicationContext).isBindFollow()) {
			bindFollow.setImageResource(R.drawable.btn_on);
		} else {
			bindFollow.setImageResource(R.drawable.btn_off);
		}
		bindFollow.setOnClickListener(new SyncFollowToggleListener(this));

	}
}

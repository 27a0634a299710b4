/*
 * Settings screen that wires each row to its own click listener, shows or hides the version-check
 * row, and reflects login state. onCreate builds the title bar and calls setupViews once. onResume
 * then refreshes the login-dependent rows and the user photo each time the screen comes back, so
 * changes made on other screens appear. The shared Handler and the two request fields are released
 * together in free().
 */
package com.cyveren.abiteofchina2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.AppSettings;
import com.cyveren.appsupport.Util;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.recipe.widget.TitleBar;
import com.cyveren.recipe.widget.UserPhotoHelper;
import com.cyveren.user.UserAccount;

public class SettingActivity extends BaseActivity {
	private ImageView userPhotoView;
	private ApiRequest request;
	/**
	 * Created in the constructor so it exists before any callback can use it; free() drops every
	 * pending callback and message on it.
	 */
	Handler handler;
	ApiRequest checkVersionRequest;

	public SettingActivity() {
		handler = new Handler();
	}

	private void setupViews() {
		userPhotoView = (ImageView) findViewById(R.id.user_photo_big);

		findViewById(R.id.clear_layout).setOnClickListener(
				new SettingClearCacheClickListener(this));
		findViewById(R.id.feedback).setOnClickListener(
				new OpenFeedbackClickListener(this));
		findViewById(R.id.setting_info_layout).setOnClickListener(
				new OpenSettingInfoClickListener(this));
		findViewById(R.id.setting_sns_layout).setOnClickListener(
				new OpenSettingSNSClickListener(this));
		findViewById(R.id.setting_sync_layout).setOnClickListener(
				new OpenSettingSyncClickListener(this));
		findViewById(R.id.exit_layout).setOnClickListener(
				new LogoutClickListener(this));

		// Built even when the row is hidden, but attached only in the visible branch.
		CheckVersionClickListener checkVersionListener = new CheckVersionClickListener(
				this);

		// When hideUpdateNotice is set, the whole check-version row is hidden and gets no
		// listener, so the version label and new-version marker are left untouched.
		if (App.hideUpdateNotice) {

			findViewById(R.id.checkv_layout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.checkv_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.checkv_layout).setOnClickListener(
					checkVersionListener);
			((TextView) findViewById(R.id.checkv_version))
					.setText("当前版本 v"
							+ Util.getVersionName(applicationContext));

			// The new-version marker follows the stored AppSettings flag. It is read once here at
			// creation, not on each resume.
			if (AppSettings.getInstance(applicationContext)
					.isNewVersionAvailable()) {
				findViewById(R.id.checkv_new).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.checkv_new).setVisibility(View.GONE);
			}
		}

	}

	/**
	 * The tapped view is disabled before the cache-clearing thread starts and is handed to that
	 * thread, so further taps do nothing while it stays disabled.
	 */
	final void clearCache(View view) {
		view.setEnabled(false);
		new ClearCacheThread(this, view).start();
	}

	private void updateUserPhoto() {
		AppLogger.error("UserInfo.getInstance(applicationContext).userPhoto : "
				+ UserAccount.getInstance(applicationContext).photoUrl);
		// Nothing changes when logged out, so the view keeps whatever image it had. An empty
		// photoUrl sets the default drawable directly; otherwise imageViewHolder loads the URL
		// with the default as placeholder.
		if (UserAccount.getInstance(applicationContext).isLoggedIn()) {
			if (!StringUtils.isEmpty(UserAccount
					.getInstance(applicationContext).photoUrl)) {
				imageViewHolder.request(userPhotoView,
						R.drawable.default_user_photo,
						UserAccount.getInstance(applicationContext).photoUrl);
			} else {
				userPhotoView.setImageResource(R.drawable.default_user_photo);
			}
		}
	}

	/**
	 * Logged in: the profile and logout rows are shown, the message row reads as message push, and
	 * the verified mark and nickname come from UserAccount. Logged out: both rows are hidden and
	 * the message row reads as push settings.
	 */
	final void updateLoginViews() {
		if (UserAccount.getInstance(applicationContext).isLoggedIn()) {
			findViewById(R.id.setting_info_layout).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.setting_message_text))
					.setText("消息推送");
			findViewById(R.id.exit_layout).setVisibility(View.VISIBLE);

			UserPhotoHelper.setVerifiedMarkBig(
					findViewById(R.id.setting_photo), UserAccount
							.getInstance(applicationContext).verified);
			((TextView) findViewById(R.id.setting_nickname_text))
					.setText(UserAccount.getInstance(applicationContext).nickname);
		} else {
			findViewById(R.id.setting_info_layout).setVisibility(View.GONE);
			((TextView) findViewById(R.id.setting_message_text))
					.setText("推送设置");
			findViewById(R.id.exit_layout).setVisibility(View.GONE);
		}
	}

	@Override
	public void free() {
		if (request != null) {
			request.cancel();
			request = null;
		}
		if (checkVersionRequest != null) {
			checkVersionRequest.cancel();
			checkVersionRequest = null;
		}
		// Passing null removes all callbacks and messages on this handler, not only those with a
		// given token.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_setting);

		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);

		TextView backButton = (TextView) View.inflate(applicationContext,
				R.layout.v_title_text_back, null);
		backButton.setOnClickListener(new SettingBackClickListener(this));

		titleBar.addLeftView(backButton);

		TextView title = (TextView) View.inflate(applicationContext,
				R.layout.v_title_text, null);
		title.setText("设置");
		titleBar.addLeftView(title);

		setupViews();
	}

	@Override
	protected void onLogout() {
		super.onLogout();
		// Returns RESULT_OK to the activity that started this screen, then closes it.
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateLoginViews();
		updateUserPhoto();
	}
}

/*
 * Profile-editing screen that fills nickname, introduction, home location, gender, avatar and
 * cover from UserAccount and lets the user change them. The title bar's commit button starts
 * disabled and is switched through setRightButtonEnabled, which is called when a new avatar image
 * arrives. One shared TextWatcher is attached to each text field only after onCreate has filled
 * it, so the initial values never reach the watcher. Avatar and cover changes come back through
 * the superclass hooks onImageReady and onCoverUploaded. onDestroy cancels the pending request and
 * clears the Handler.
 */
package com.cyveren.abiteofchina2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.Util;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.recipe.widget.AreaPickerView;
import com.cyveren.recipe.widget.TitleBar;
import com.cyveren.recipe.widget.UserPhotoHelper;
import com.cyveren.user.UserAccount;

public class SettingInfoActivity extends ChageAvatarCoverActivity {

	ApiRequest request;

	/**
	 * Stays "0" unless the account has a non-empty gender. onCreate checks the male button only
	 * for "1", so "0" or any other value shows female.
	 */
	public String gender = "0";
	/**
	 * Local path of a newly chosen avatar; while it is empty, loadUserPhoto falls back to the
	 * account photo URL.
	 */
	String photoPath = "";

	TextView homeText;

	int provinceId = -1;
	int cityId = -1;
	String homeLocation = "";

	AreaPickerView areaPicker;

	ImageView userPhotoView;

	EditText nicknameEdit;
	EditText introEdit;

	Handler handler;

	private TextWatcher textWatcher;
	private TextView rightButton;
	private ImageView coverView;

	public SettingInfoActivity() {
		handler = new Handler();
		// One watcher instance serves the nickname, home and introduction fields, so it is created
		// here before onCreate attaches it to all three.
		textWatcher = new SettingInfoTextWatcher(this);
	}

	void setRightButtonEnabled(boolean enabled) {
		if (enabled) {
			rightButton.setEnabled(true);
		} else {
			rightButton.setEnabled(false);
		}
	}

	final void showToast(String msg) {
		Util.showToastText(activityContext, msg, Toast.LENGTH_SHORT);
	}

	/**
	 * Uses the nickname field's window token, so it must run after onCreate has assigned
	 * nicknameEdit.
	 */
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow(nicknameEdit.getWindowToken(), 0);
	}

	private void setupAreaPicker() {
		areaPicker = new AreaPickerView(activityContext);

		areaPicker.setOnPickCityListener(new PickCityListener(this));
	}

	/**
	 * Picks the avatar source in order: a newly chosen local photoPath, then the account photoUrl,
	 * then the default drawable. Example: after onImageReady("/x.jpg"), the local file is shown
	 * even if the account already has a URL.
	 */
	private void loadUserPhoto() {
		if (!StringUtils.isEmpty(photoPath)) {
			imageViewHolder.request(userPhotoView,
					R.drawable.default_user_photo, photoPath);
		} else {
			if (!StringUtils.isEmpty(UserAccount.getInstance(applicationContext).photoUrl)) {
				imageViewHolder.request(userPhotoView,
						R.drawable.default_user_photo, UserAccount
								.getInstance(applicationContext).photoUrl);
			} else {
				userPhotoView.setImageResource(R.drawable.default_user_photo);
			}
		}
	}

	/**
	 * Unlike the load in onCreate, an empty cover URL here resets the view to the translucent
	 * drawable.
	 */
	private void loadCover() {
		if (!StringUtils.isEmpty(UserAccount
				.getInstance(applicationContext).coverUrl)) {
			imageViewHolder.request(coverView,
					R.drawable.translucent_background, UserAccount
							.getInstance(applicationContext).coverUrl);
		} else {
			coverView.setImageResource(R.drawable.translucent_background);
		}
	}
	
	@Override
	protected void onCoverUploaded() {
		loadCover();
	}

	@Override
	protected void onImageReady(String path) {
		photoPath = path;
		loadUserPhoto();
		setRightButtonEnabled(true);
	}

	@Override
	protected void onCoverUploadFailed() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_setting_info);

		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);

		TextView backButton = (TextView) View.inflate(applicationContext,
				R.layout.v_title_text_back, null);
		backButton.setOnClickListener(new SettingInfoBackClickListener(this));

		titleBar.addLeftView(backButton);

		TextView title = (TextView) View.inflate(applicationContext,
				R.layout.v_title_text, null);
		title.setText("个人资料");
		titleBar.addLeftView(title);

		View rightButtonLayout = View.inflate(applicationContext,
				R.layout.v_title_right_btn, null);

		titleBar.addRightView(rightButtonLayout);

		rightButton = (TextView) rightButtonLayout
				.findViewById(R.id.title_right_btn);
		rightButton.setBackgroundResource(R.drawable.btn_commit);
		setRightButtonEnabled(false);

		rightButton.setOnClickListener(new SaveUserInfoClickListener(this));

		homeText = (TextView) findViewById(R.id.setting_home_text);
		// homeLocation is still empty at this point, so the field is filled from the account
		// location.
		homeLocation = !StringUtils.isEmpty(homeLocation) ? ""
				: UserAccount.getInstance(applicationContext).location;
		homeText.setText(homeLocation);

		setupAreaPicker();

		findViewById(R.id.setting_home_container).setOnClickListener(
				new ShowAreaPickerClickListener(this));

		userPhotoView = (ImageView) findViewById(R.id.user_photo_big);

		userPhotoView.setOnClickListener(new ChangeAvatarClickListener(this));

		UserPhotoHelper.setVerifiedMarkBig(
				findViewById(R.id.user_photo_img_mark_big),
				UserAccount.getInstance(applicationContext).verified);
		
		coverView = (ImageView) findViewById(R.id.user_cover_image);
		coverView.setOnClickListener(new ChangeCoverClickListener(this));
		// With no cover URL, the layout's own image is left in place and no placeholder is set.
		if(!TextUtils.isEmpty(UserAccount.getInstance(applicationContext).coverUrl)){
			imageViewHolder.request(coverView,
					R.drawable.translucent_background, UserAccount
							.getInstance(applicationContext).coverUrl);
		}

		nicknameEdit = (EditText) findViewById(R.id.setting_nickname_edit);
		// The cursor is moved to the end of the prefilled nickname. The watcher is added only
		// afterwards, so this fill does not reach it; the same order holds for home and
		// introduction.
		if (!StringUtils.isEmpty(UserAccount.getInstance(applicationContext).nickname)) {
			nicknameEdit.setText(UserAccount.getInstance(applicationContext).nickname);
			nicknameEdit.setSelection(UserAccount.getInstance(applicationContext).nickname
					.length());
		}
		nicknameEdit.addTextChangedListener(textWatcher);
		homeText.addTextChangedListener(textWatcher);

		loadUserPhoto();

		introEdit = (EditText) findViewById(R.id.setting_intro_edit);

		if (!StringUtils.isEmpty(UserAccount.getInstance(applicationContext).introduction)) {
			introEdit.setText(UserAccount.getInstance(applicationContext).introduction);
			introEdit.setSelection(UserAccount
					.getInstance(applicationContext).introduction.length());
		}
		introEdit.addTextChangedListener(textWatcher);

		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.setting_gender_rg);
		if (!StringUtils.isEmpty(UserAccount.getInstance(applicationContext).gender))
			gender = UserAccount.getInstance(applicationContext).gender;

		if (gender.equals("1"))
			((RadioButton) findViewById(R.id.setting_gender_male)).setChecked(true);
		else
			((RadioButton) findViewById(R.id.setting_gender_female)).setChecked(true);
		radioGroup.setOnCheckedChangeListener(new GenderCheckedChangeListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (request != null) {
			request.cancel();
			request = null;
		}
		// Clears every pending callback on the handler, so none runs after the activity is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
	}

}

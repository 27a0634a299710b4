/*
 * Shows a feedback form whose text and email fields are kept as a draft between visits. onCreate
 * sets the layout and calls initViews, which wires the title bar's close and submit buttons to
 * their listeners and fills both fields from the "feedback_content" and "feedback_email"
 * preferences. onDestroy writes the trimmed field text back under the same keys, so whatever was
 * typed reappears the next time the screen opens.
 */
package com.cyveren.abiteofchina2;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.Util;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.PreferenceHelper;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.recipe.widget.TitleBar;
import com.cyveren.user.UserAccount;

public class FeedbackActivity extends BaseActivity {
	ApiRequest request;
	Handler handler;
	EditText contentText;
	EditText emailText;

	public FeedbackActivity() {
		handler = new Handler();
	}

	private void initViews() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		TextView closeButton = (TextView) View.inflate(applicationContext, R.layout.v_title_text_back, null);
		closeButton.setOnClickListener(new FeedbackCloseListener(this));
		titleBar.addLeftView(closeButton);
		TextView title = (TextView) View.inflate(applicationContext, R.layout.v_title_text, null);
		title.setText("意见反馈");
		titleBar.addLeftView(title);
		View rightBtn = View.inflate(applicationContext, R.layout.v_title_right_btn, null);
		titleBar.addRightView(rightBtn);
		TextView rightBtnContent = (TextView) rightBtn.findViewById(R.id.title_right_btn);
		rightBtnContent.setBackgroundResource(R.drawable.title_submit);
		rightBtnContent.setOnClickListener(new FeedbackSubmitListener(this));
		contentText = (EditText) findViewById(R.id.feedback_content_text);
		emailText = (EditText) findViewById(R.id.feedback_email_text);

		// Both saved strings are trimmed before display and trimmed again on save, so leading or
		// trailing spaces never build up across visits.
		String content = PreferenceHelper.getInstance().getString(applicationContext, "feedback_content");
		content = content.trim();
		String email = PreferenceHelper.getInstance().getString(applicationContext, "feedback_email");
		email = email.trim();
		contentText.setText(content);
		emailText.setText(email);
		// A saved email always wins. Only when it is empty is the account email offered, and only
		// if the account's settedEmail is 1 and its email is non-empty.
		if (StringUtils.isEmpty(email)) {
			if (UserAccount.getInstance(getApplicationContext()).settedEmail == 1 && !StringUtils.isEmpty(UserAccount.getInstance(getApplicationContext()).email))
				emailText.setText(UserAccount.getInstance(getApplicationContext()).email);
		} else {
			emailText.setText(email);
		}
	}

	@Override
	public void free() {
	}

	/**
	 * Short-duration toast helper, package-visible so other classes in this package that hold the
	 * activity can call it.
	 */
	final void showToast(String text) {
		Util.showToastText(this, text, Toast.LENGTH_SHORT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_feedback);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The fields are read after super.onDestroy. Their text is saved even when empty, which
		// clears the stored draft.
		String content = this.contentText.getEditableText().toString();
		String email = this.emailText.getEditableText().toString();

		PreferenceHelper.getInstance().putString(applicationContext, "feedback_content", content.trim());
		PreferenceHelper.getInstance().putString(applicationContext, "feedback_email", email.trim());
	}

}

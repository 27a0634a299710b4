/*
 * Shows the registration form with email, nickname and password fields and a back button in the
 * title bar. The submit and back actions are handled by listener classes that receive this
 * activity. Leaving by Back or by the fling gesture opens the login screen.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.Toasts;
import com.cyveren.recipe.widget.TitleBar;

public class RegistActivity extends BaseActivity {
	EditText emailEdit;
	EditText nicknameEdit;
	EditText passwordEdit;
	public int registMode = 1;
	Handler handler = new Handler();

	private void initViews() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		TextView backView = (TextView) View.inflate(applicationContext,
				R.layout.v_title_text_back, null);
		backView.setOnClickListener(new RegistBackClickListener(this));
		titleBar.addLeftView(backView);

		TextView titleView = (TextView) View.inflate(applicationContext,
				R.layout.v_title_text, null);
		titleView.setText("注册");
		titleBar.addLeftView(titleView);

		emailEdit = (EditText) findViewById(R.id.regist_edittext_email);

		nicknameEdit = (EditText) findViewById(R.id.regist_edittext_nickname);
		passwordEdit = (EditText) findViewById(R.id.regist_edittext_password);

		Button btnConfirm = (Button) findViewById(R.id.confirm);
		btnConfirm.setOnClickListener(new RegistSubmitListener(this));
	}

	final void showToast(String message) {
		Toasts.showToast(activityContext, message, Toast.LENGTH_SHORT);
	}

	@Override
	public void free() {

	}

	/**
	 * Runs the default back handling first, then opens the login screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(
				getApplicationContext(),
				LoginActivity.class);
		startActivity(intent);
	}

	/**
	 * The fling gesture acts as Back, then also finishes this screen.
	 */
	@Override
	protected void onBlockFlingFinish() {
		onBackPressed();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.cyveren.abiteofchina2yq.R.layout.a_regist);
		initViews();
	}
}

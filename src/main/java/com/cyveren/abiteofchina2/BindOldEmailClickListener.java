/*
 * Checks the email and password fields and passes both to submitAccount only when each is filled;
 * an empty field shows a toast and stops there.
 */
package com.cyveren.abiteofchina2;

import android.view.View;
import android.widget.EditText;

import com.cyveren.lib.util.StringUtils;

class BindOldEmailClickListener implements View.OnClickListener {
	final BindCyverenEmailActivity activity;
	private final EditText emailField;
	private final EditText passwordField;

	BindOldEmailClickListener(BindCyverenEmailActivity bindCyverenEmailActivity, EditText emailField, EditText passwordField) {
		activity = bindCyverenEmailActivity;
		this.emailField = emailField;
		this.passwordField = passwordField;
	}

	@Override
	public void onClick(final View v) {
		// The email is trimmed, so whitespace-only input counts as empty.
		final String email = emailField.getEditableText().toString().trim();
		if (StringUtils.isEmpty(email)) {
			BindCyverenEmailActivity.showToast(activity, "请输入邮箱");
		} else {
			// The password is taken as typed, without trimming, so spaces stay part of it.
			final String password = passwordField.getEditableText().toString();
			if (StringUtils.isEmpty(password)) {
				BindCyverenEmailActivity.showToast(activity, "请输入密码");
			} else {
				// Only the email and password come from the form; the other arguments are fixed
				// values.
				activity.submitAccount(0, email, password, "", "", "", "0", "");
			}
		}
	}
}

/*
 * Checks the email, password and nickname fields on click; when all three are non-empty it submits
 * a new account through the activity, otherwise it shows a toast for the missing field.
 */
package com.cyveren.abiteofchina2;

import android.view.View;
import android.widget.EditText;

import com.cyveren.lib.util.StringUtils;

class EmailPasswordNicknameClickListener implements View.OnClickListener {
	final BindCyverenEmailActivity activity;
	private final EditText emailField;
	private final EditText passwordField;
	private final EditText nicknameField;

	EmailPasswordNicknameClickListener(BindCyverenEmailActivity bindCyverenEmailActivity, EditText emailField, EditText passwordField, EditText nicknameField) {
		activity = bindCyverenEmailActivity;
		this.emailField = emailField;
		this.passwordField = passwordField;
		this.nicknameField = nicknameField;
	}

	@Override
	public void onClick(final View v) {
		// Only the email is trimmed; the password and nickname are read exactly as typed.
		final String email = emailField.getEditableText().toString().trim();
		// Fields are checked in the order email, password, nickname, and checking stops at the
		// first empty one, so only one toast ever shows per click.
		if (StringUtils.isEmpty(email)) {
			BindCyverenEmailActivity.showToast(activity, "请输入邮箱");
		} else {
			final String password = passwordField.getEditableText().toString();
			if (StringUtils.isEmpty(password)) {
				BindCyverenEmailActivity.showToast(activity, "请输入密码");
			} else {
				final String nickname = nicknameField.getEditableText().toString();
				if (StringUtils.isEmpty(nickname)) {
					BindCyverenEmailActivity.showToast(activity, "请输入昵称");
				} else {
					activity.submitAccount(1, email, password, nickname, "", "", "0", "");
				}
			}
		}
	}
}

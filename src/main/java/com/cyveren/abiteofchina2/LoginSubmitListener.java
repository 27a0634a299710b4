/*
 * Checks the login form before calling submitLogin. A trimmed email or a password that is empty
 * shows a toast and stops. The password is not trimmed, so a password of only spaces passes.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class LoginSubmitListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginSubmitListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String email = activity.emailField.getEditableText().toString().trim();
        String pwd = activity.passwordField.getEditableText().toString();
        if (email == null || email.length() == 0) {
            activity.showToast("请输入邮箱");
            return;
        }
        if (pwd == null || pwd.length() == 0) {
            activity.showToast("请输入密码");
            return;
        }
        activity.submitLogin();
    }
}

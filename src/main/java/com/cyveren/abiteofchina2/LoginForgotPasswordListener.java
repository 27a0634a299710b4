/*
 * Opens WebViewActivity on the site's forgot-password page, passing the page address and a title
 * in the web_view_url and web_view_title extras. The login activity is not finished, so it stays
 * underneath.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.view.View;

class LoginForgotPasswordListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginForgotPasswordListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity.applicationContext, WebViewActivity.class);
        it.putExtra("web_view_url", "http://m.recipe-site.example/main/forgetpassword");
        it.putExtra("web_view_title", "忘记密码");
        activity.startActivity(it);
    }
}

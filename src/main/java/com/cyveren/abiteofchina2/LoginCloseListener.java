/*
 * Finishes the login activity when the attached view is clicked.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class LoginCloseListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginCloseListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

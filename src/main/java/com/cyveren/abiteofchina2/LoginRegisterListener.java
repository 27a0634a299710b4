/*
 * Switches from login to registration by starting RegistActivity and finishing the login activity,
 * so going back does not return to login.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.view.View;

class LoginRegisterListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginRegisterListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity.applicationContext, RegistActivity.class);
        activity.startActivity(it);
        activity.finish();
    }
}

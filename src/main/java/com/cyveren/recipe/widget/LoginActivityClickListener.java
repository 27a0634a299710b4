/*
 * When the attached view is clicked, starts LoginActivity, building the intent with the menu's
 * activity rather than the menu's context.
 */
package com.cyveren.recipe.widget;

import android.content.Intent;
import android.view.View;

import com.cyveren.abiteofchina2.LoginActivity;

class LoginActivityClickListener implements View.OnClickListener {
    final HomeLeftMenu menu;

    LoginActivityClickListener(HomeLeftMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        Intent login = new Intent(
                menu.activity, LoginActivity.class);
        menu.activity.startActivity(login);
    }
}

/*
 * When the attached view is clicked, asks the menu's activity to open the profile of the account
 * held by UserAccount. The userId is read at click time, not when the listener is created.
 */
package com.cyveren.recipe.widget;

import android.view.View;

import com.cyveren.user.UserAccount;

class UserProfileClickListener implements View.OnClickListener {
    private final HomeLeftMenu menu;

    UserProfileClickListener(HomeLeftMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.activity
                .onUserClick(UserAccount
                        .getInstance(menu.context).userId);
    }
}

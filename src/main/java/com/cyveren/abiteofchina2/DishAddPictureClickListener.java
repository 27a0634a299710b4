/*
 * Handles the add-picture button on the dish list: a logged-in user gets the picture dialog at
 * once, while a logged-out user is first asked to log in.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.user.UserAccount;

class DishAddPictureClickListener implements View.OnClickListener {

    final DishListActivity activity;
    DishAddPictureClickListener(DishListActivity activity) {

        this.activity = activity;
    }



    @Override
    public void onClick(View v) {
        UserAccount account = UserAccount.getInstance(activity.applicationContext);
        if (!account.isLoggedIn()) {
            // Only the logged-out branch sets this pending flag on the activity, and it does so
            // before the login prompt opens.
            activity.pendingGetPicture = true;
            activity.onLoginClick(activity.getResources().getString(R.string.need_login));
        } else
            activity.showGetPictureDialog(false);
    }
}

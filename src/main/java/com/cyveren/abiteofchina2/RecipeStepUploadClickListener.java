/*
 * Handles taps on the upload page of the step pager, with login state deciding the branch. A
 * logged-out user gets the login prompt with the pending flag set, and a logged-in user goes
 * straight to showGetPictureDialog(false).
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.user.UserAccount;

/**
 * 点击成品图片上传视图，未登录时先登录，已登录时弹出选择图片对话框
 */
class RecipeStepUploadClickListener implements View.OnClickListener {
    final RecipeStepPagerAdapter adapter;

    RecipeStepUploadClickListener(RecipeStepPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        boolean isLoggedIn = UserAccount.getInstance(adapter.activity.applicationContext).isLoggedIn();
        if (!isLoggedIn) {
            // Records that the picture dialog was requested before login is demanded, and the
            // need_login text is passed as the prompt.
            adapter.activity.pendingPictureDialog = true;
            adapter.activity.onLoginClick(adapter.activity.getResources().getString(R.string.need_login));
        } else {
            adapter.activity.showGetPictureDialog(false);
        }
    }
}

/*
 * Click handler for the registration page's back button; instead of finishing directly it calls
 * the activity's onBlockFlingFinish.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

/**
 * 返回上一个页面
 */
class RegistBackClickListener implements View.OnClickListener {
    final RegistActivity activity;

    RegistBackClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBlockFlingFinish();
    }
}

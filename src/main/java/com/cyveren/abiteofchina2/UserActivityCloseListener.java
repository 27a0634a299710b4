/*
 * Close button handler for UserActivity: a tap finishes the activity and returns to the previous
 * screen.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class UserActivityCloseListener implements View.OnClickListener {
    final UserActivity activity;

    UserActivityCloseListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

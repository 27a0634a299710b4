/*
 * Flips the follow-sync setting in AppSettings on each tap. The icon is chosen from the value read
 * before the flip, so on shows btn_off and off shows btn_on; the clicked view must be an
 * ImageView.
 */
package com.cyveren.abiteofchina2;

import android.view.View;
import android.widget.ImageView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.AppSettings;

class SyncFollowToggleListener implements View.OnClickListener {
    final SettingSyncActivity activity;

    SyncFollowToggleListener(SettingSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean bindState = AppSettings.getInstance(activity.applicationContext).isBindFollow();
        if (bindState) {
            ((ImageView) view).setImageResource(R.drawable.btn_off);
        } else {
            ((ImageView) view).setImageResource(R.drawable.btn_on);
        }
        // bindState ^ true equals !bindState, so the stored value now matches the icon.
        AppSettings.getInstance(activity.applicationContext).setBindFollow(bindState ^ true);
    }
}

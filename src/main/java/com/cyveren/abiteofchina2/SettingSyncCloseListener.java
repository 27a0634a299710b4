/*
 * Closes SettingSyncActivity on tap; nothing needs saving, since each sync toggle writes
 * AppSettings as it is tapped.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class SettingSyncCloseListener implements View.OnClickListener {
    final SettingSyncActivity activity;

    SettingSyncCloseListener(SettingSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

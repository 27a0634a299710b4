package com.cyveren.abiteofchina2;

import android.view.View;

/**
 * The download button: opens the pushed app, or its download URL.
 */
class DownloadClickListener implements View.OnClickListener {
    final PushAppDownloadActivity activity;

    DownloadClickListener(PushAppDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openDownloadUrl();
    }
}

/*
 * Click handler that opens the default page and updates the download module when a network status
 * is available, and otherwise shows the no-network notice on the given activity.
 */
package com.cyveren.abiteofchina2.progress;

import android.app.Activity;
import android.view.View;

import com.cyveren.abiteofchina2.download.DownloadModule;
import com.cyveren.abiteofchina2.download.util.AppNavigator;
import com.cyveren.abiteofchina2.download.util.Constants;

class ActionClickListener implements View.OnClickListener {
    final MessageListener owner;
    final Activity activity;

    ActionClickListener(MessageListener owner, final Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null status is taken as no network; any non-null value lets navigation go ahead.
        String networkStatus = AppNavigator.getNetworkStatus(activity);
        if (networkStatus != null) {
            AppNavigator.open(activity, Constants.DEFAULT_PAGE);
            DownloadModule.update();
        } else
            AppNavigator.showNoNetwork(activity);
    }
}

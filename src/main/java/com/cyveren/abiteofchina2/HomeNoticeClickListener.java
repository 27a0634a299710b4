/*
 * Handles the confirm button of the home notice dialog. It marks the current broadcast as
 * confirmed and saves it through BroadcastCache. For type 1 it also opens the content as a URI
 * with a VIEW intent. A failure in saving or launching is logged as a warning rather than thrown.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.cyveren.cache.BroadcastCache;

class HomeNoticeClickListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    HomeNoticeClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.broadcast.isConfirmed = true;
            BroadcastCache.getInstance(activity.applicationContext).saveBroadcast(activity.broadcast);
            // Type 1 notices carry a link to open
            if (activity.broadcast.type == 1) {
                Uri uri = Uri.parse(activity.broadcast.content);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            Log.w("HomeNoticeClickListener", "Could not save or open the home notice", e);
        }
    }
}

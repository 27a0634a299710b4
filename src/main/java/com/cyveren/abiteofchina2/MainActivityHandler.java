/*
 * Handles the splash messages. For what 0 it tries showSplashAd and then queues what 1 on
 * splashHandler. It sends what 1 at once if no ad showed; otherwise it starts the animations and
 * waits for the ad duration, so a duration of 3 waits 3000 ms. For what 1 it calls goHome.
 */
package com.cyveren.abiteofchina2;

import android.os.Handler;
import android.os.Message;

class MainActivityHandler extends Handler {
    final MainActivity activity;

    MainActivityHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            if (!activity.showSplashAd()) {
                activity.splashHandler.sendEmptyMessage(1);
            } else {
                activity.startAnimations();
                // The ad duration is in seconds; default to two seconds
                activity.splashHandler.sendEmptyMessageDelayed(1,
                        (activity.splashAd != null && activity.splashAd.duration != 0L ? (activity.splashAd.duration * 1000L)
                                : 2000L));
            }
        } else if (msg.what == 1) {
            activity.goHome();
        }
    }
}

/*
 * Static holder for the current activity and message listener, plus the shared handler that
 * MessageHandler's actions read them from. They must be set before messages that use them are
 * sent.
 */
package com.cyveren.abiteofchina2.progress;

import android.app.Activity;
import android.os.Handler;

public class MessageHub {
    static Activity currentActivity = null;
    static MessageListener currentListener = null;

    static public Activity getActivity() {
        return currentActivity;
    }

    static public void setActivity(final Activity activity) {
        currentActivity = activity;
    }

    static public void setListener(final MessageListener listener) {
        currentListener = listener;
    }

    /**
     * Created when the class loads, so it is bound to the looper of the thread that first touches
     * MessageHub.
     */
    public static Handler handler = new MessageHandler();
}

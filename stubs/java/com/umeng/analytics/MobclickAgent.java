package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK (no registry serves it with the calls the app makes). It
 * counts nothing and sends nothing: every call returns at once.
 */
public class MobclickAgent {

    public static void onError(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onEvent(Context context, String eventId, String value) {
    }
}

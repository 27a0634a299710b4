package com.tencent.stat;

import android.content.Context;

/**
 * Stand-in for the Tencent MTA statistics SDK (served by no registry). It records and sends
 * nothing: every call returns at once.
 */
public class StatService {

    public static void trackCustomEvent(Context context, String event, String... args) {
    }

    public static void startStatService(Context context, String appKey, String version)
            throws MtaSDkException {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void trackBeginPage(Context context, String page) {
    }

    public static void trackEndPage(Context context, String page) {
    }
}

package com.tencent.tauth.http;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the old QZone SDK's debug output (served by no registry): the message goes to the
 * log.
 */
public class TDebug {

    public static void msg(String message, Context context) {
        Log.d("TDebug", message);
    }
}

package com.cyveren.lib.util;

import android.util.Log;

/**
 * The app's log lines, all under one tag. debugEnabled marks a development build: the requests
 * then sign for the live host and errors are not reported to the server.
 */
public final class AppLogger
{
	private static final String TAG = "cyveren";

	public static boolean debugEnabled = false;

	public static void debug(final String msg)
	{
		Log.d(TAG, String.valueOf(msg));
	}

	public static void warn(final String msg)
	{
		Log.w(TAG, String.valueOf(msg));
	}

	public static void error(final String msg)
	{
		Log.e(TAG, String.valueOf(msg));
	}

	public static void logThrowable(final Throwable e)
	{
		Log.e(TAG, String.valueOf(e), e);
	}
}

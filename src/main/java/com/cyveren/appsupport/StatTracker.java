package com.cyveren.appsupport;

import android.app.Activity;

import com.tencent.stat.StatService;

/**
 * Reports each activity's sessions to the stat service that MainActivity starts.
 */
public class StatTracker {
	public static void trackResume(Activity activity) {
		StatService.onResume(activity);
	}

	public static void trackPause(Activity activity) {
		StatService.onPause(activity);
	}
}

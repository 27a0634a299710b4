package com.cyveren.appsupport;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.tencent.stat.StatService;

/**
 * Reports the time spent on each page to the stat service, the page named by its class. Every
 * onResume must be followed by one onPause for the same page.
 */
public class StatPageTracker {
	public static void onResume(Activity activity) {
		StatService.trackBeginPage(activity, activity.getClass().getSimpleName());
	}

	public static void onPause(Activity activity) {
		StatService.trackEndPage(activity, activity.getClass().getSimpleName());
	}

	public static void onResume(Fragment fragment) {
		StatService.trackBeginPage(fragment.getActivity(), fragment.getClass().getSimpleName());
	}

	public static void onPause(Fragment fragment) {
		StatService.trackEndPage(fragment.getActivity(), fragment.getClass().getSimpleName());
	}
}

package com.cyveren.appsupport;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.Locale;

/**
 * Toasts, the loading dialog and short texts for the screens. The members it shares with Util
 * (toasts by text or resource, dialog builder, dates, package and network checks) come from Util.
 */
public class Toasts extends Util {
	public static void showToast(Activity activity, String text, int duration) {
		showToastText(activity, text, duration);
	}

	/** A short toast for callers that hold only a Context, posted to the main thread. */
	public static void showToast(Context context, String text) {
		new Handler(Looper.getMainLooper()).post(new ToastTextTask(context, text, Toast.LENGTH_SHORT));
	}

	public static void showErrorToast(Activity activity, String text, int duration) {
		showToastText(activity, text, duration);
	}

	public static void showSuccessToast(Activity activity, String text, int duration) {
		showToastText(activity, text, duration);
	}

	public static void showLoading(Activity activity, String title, String message) {
		showLoadingDialog(activity, title, message, false);
	}

	public static void showDefaultLoading(Activity activity, boolean cancelable) {
		showLoadingDialog(activity, null, "正在加载，请稍候。", cancelable);
	}

	/** A dialog still showing is closed first, so dismiss() always closes the latest one. */
	public static void showLoadingDialog(Activity activity, String title, String message, boolean cancelable) {
		dismiss();
		loadingDialog = ProgressDialog.show(activity, title, message, true, cancelable);
	}

	/** Counts from ten thousand up are shown in 万 with one decimal: 12345 gives "1.2万". */
	public static String formatCount(int count) {
		return count < 10000 ? String.valueOf(count) : String.format(Locale.getDefault(), "%.1f万", count / 10000f);
	}

	/** The bind-app offer downloads an apk, so it is asked for only on Wi-Fi. */
	public static boolean shouldBindApps(Context context) {
		return isWifiConnected(context);
	}
}

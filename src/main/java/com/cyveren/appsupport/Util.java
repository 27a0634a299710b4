/*
 * Static helpers for display units, relative dates, UI-thread toasts, package and network checks,
 * bitmap encoding, text highlighting, asset reading and version lookup. Most of them share no
 * state; the one shared field is the static loadingDialog, which dismiss closes and clears.
 * DialogBuilder wraps AlertDialog.Builder with chainable setters and a show that swallows
 * exceptions; UpgradeManager builds its dialogs through it.
 */
package com.cyveren.appsupport;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.DeviceInfo;
import com.cyveren.lib.util.StringUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Util {
	/** The one loading dialog that Toasts shows and dismiss() closes. */
	static ProgressDialog loadingDialog;

	public static void dismiss() {
		if (loadingDialog != null) {
			// Errors while dismissing are logged, and the field is still cleared, so a second call
			// does nothing.
			try {
				loadingDialog.dismiss();
			} catch (Exception e) {
				AppLogger.logThrowable(e);
			}
			loadingDialog = null;
		}
	}

	public static int dpToPx(Context context, float dp) {
		DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
		// Example: density 2.0 and 16 dp give 32 px; the cast truncates, so density 1.5 and 3 dp
		// give 4.5, returned as 4.
		return (int) (deviceInfo.getDisplayMetrics().density * dp);
	}
	
	public static String getMacAddress(Context context){
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo.getMacAddress();
	}

	/**
	 * Parses time as yyyy-MM-dd HH:mm:ss and returns a short label. It gives the just-now text for
	 * future times, unparsable input or anything up to one minute old. Under an hour it counts
	 * whole minutes, under a day whole hours, and otherwise gives month-day in the current year or
	 * year-month-day. Empty input returns an empty string.
	 */
	public static String formatRelativeDate(String time) {
		String result = "";
		if (StringUtils.isEmpty(time)) return result;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(df.parse(time));
		} catch (ParseException e) {
			AppLogger.logThrowable(e);
			return String.format("刚刚");
		}

		Calendar curCal = Calendar.getInstance();
		int curYearDay = curCal.get(Calendar.DAY_OF_YEAR);
		int curMonth = curCal.get(Calendar.MONTH) + 1;
		int curYear = curCal.get(Calendar.YEAR);
		int yearDay = cal.get(Calendar.DAY_OF_YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int year = cal.get(Calendar.YEAR);
		Date pasTime = null;
		try {
			pasTime = df.parse(time);
		} catch (ParseException e) {
			AppLogger.logThrowable(e);
			return String.format("刚刚");
		}
		// Example: delta 150000 ms gives 150000/60000 = 2 minutes; 7200000 ms gives 2 hours;
		// exactly 60000 ms still gives the just-now text because that test uses <=.
		long delta = System.currentTimeMillis() - pasTime.getTime();
		if (delta <= 0) {
			result = String.format("刚刚");
		} else if (delta < 1000 * 60 * 60 * 24) {
			if (delta < 1000 * 60 * 60) {
				if (delta <= 1000 * 60) {
					result = String.format("刚刚");
				} else {
					result = String.format("%d分钟前", delta / (1000 * 60));
				}
			} else {
				result = String.format("%d小时前", delta / (1000 * 60 * 60));
			}
		} else {
			// Older dates drop the time and leading zeros; for example, month 3, day 2 of this
			// year prints as 3-2.
			if (year == curYear) {
				result = String.format("%d-%d", month, cal.get(Calendar.DAY_OF_MONTH));
			} else {
				result = String.format("%d-%d-%d", year, month, cal.get(Calendar.DAY_OF_MONTH));
			}
		}
		return result;
	}

	/**
	 * Can be called from a background thread, because the toast itself is created through
	 * runOnUiThread.
	 */
	public static void showToastRes(final Activity activity, final int resId, final int duration) {
		activity.runOnUiThread(new ToastResTask(activity, resId, duration));
	}

	public static void showToastText(final Activity activity, final String text, final int duration) {
		activity.runOnUiThread(new ToastTextTask(activity, text, duration));
	}

	/**
	 * Scans the whole installed list, including packages kept by GET_UNINSTALLED_PACKAGES, and
	 * matches names exactly; an empty name returns false.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		if (!StringUtils.isEmpty(packageName)) {
			List<PackageInfo> pis = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
			for (PackageInfo pi : pis) {
				if (pi.packageName.equals(packageName)) {
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * The bitmap is recycled only after compress has read it, so with toRecycle true the caller
	 * must not use it again.
	 */
	public static byte[] toPngBytes(Bitmap bitmap, boolean toRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
		if(toRecycle) {
			bitmap.recycle();
		}
		byte[] result = out.toByteArray();
		try {
			out.close();
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
		return result;
	}

	public static SpannableString highlightAtSigns(String content) {
		String tmp = content;
		SpannableString spanString = new SpannableString(content);
		boolean searching = true;
		int offset = 0;
		while (searching) {
			int fromIndex = 0;
			int start = (fromIndex = tmp.indexOf("@")) + offset;
			if (fromIndex != -1) {
				tmp = tmp.substring(fromIndex);
				offset = start;
				int end;
				if ((fromIndex = tmp.indexOf(" ")) != -1) {
					end = fromIndex + offset;
					tmp = tmp.substring(fromIndex);
					offset = end;
				} else {
					end = content.length();
					searching = false;
				}
				if(start < end) {
					spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
				}
			} else {
				searching = false;
			}
		}
		return spanString;
	}

	public static DialogBuilder newDialogBuilder(Context context) {
		return new DialogBuilder(context);
	}

	/**
	 * Lines are joined with no separator because readLine strips line breaks. On any error it
	 * returns whatever was read so far, possibly an empty string.
	 */
	public static String readAssetText(Context context, String name) {
		InputStream inputStream = null;
		BufferedReader br = null;
		StringBuilder builder = new StringBuilder();
		try {
			inputStream = context.getResources().getAssets().open(name);
			br = new BufferedReader(new InputStreamReader(inputStream));
			String line;
			while ((line = br.readLine()) != null) {
				builder.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return builder.toString();
	}

	/**
	 * Each setter returns this for chaining; the int overloads take resource ids.
	 */
	public static class DialogBuilder {
		private AlertDialog.Builder builder;
		public DialogBuilder(Context context){
			builder =new AlertDialog.Builder(context);
		}
		/**
		 * Any exception from showing is swallowed, so callers never see a failed show.
		 */
		public DialogBuilder show(){
			try {
				builder.show();
			} catch (Exception e) {
			}
			return this;
		}
		public DialogBuilder setTitle(int titleId){
			builder.setTitle(titleId);
			return this;
		}
		public DialogBuilder setNegativeButton(int negativeTextId,
				final DialogInterface.OnClickListener negativeListener) {
			builder.setNegativeButton(negativeTextId, negativeListener);
			return this;
		}

		public DialogBuilder setTitle(String title) {
			builder.setTitle(title);
			return this;
		}
		public DialogBuilder setNegativeButton(String negativeText,
				final DialogInterface.OnClickListener negativeListener) {
			builder.setNegativeButton(negativeText, negativeListener);
			return this;
		}
		public DialogBuilder setCancelable(boolean cancelable) {
			builder.setCancelable(cancelable);
			return this;
		}
		public DialogBuilder setMessage(int messageId) {
			builder.setMessage(messageId);
			return this;
		}

		public DialogBuilder setPositiveButton(int positiveTextId,
				final DialogInterface.OnClickListener positiveListener) {
			builder.setPositiveButton(positiveTextId, positiveListener);
			return this;
		}

		public DialogBuilder setMessage(String messageText) {
			builder.setMessage(messageText);
			return this;
		}

		public DialogBuilder setPositiveButton(String positiveText,
				final DialogInterface.OnClickListener positiveListener) {
			builder.setPositiveButton(positiveText, positiveListener);
			return this;
		}

		public DialogBuilder setNeutralButton(String neutralText,
				final DialogInterface.OnClickListener neutralListener) {
			builder.setNeutralButton(neutralText, neutralListener);
			return this;
		}
	}

	/**
	 * File.delete reports failure through its return value, which is ignored here; only exceptions
	 * are logged.
	 */
	public static void deleteFile(String path){
		try {
			new File(path).delete();
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
	}

	/**
	 * False with no active network, and also for mobile or any other network type that is not
	 * Wi-Fi.
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * Returns an empty string when versionName is null or empty, or when the lookup throws.
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = pinfo.versionName;
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
		return versionName;
	}
}

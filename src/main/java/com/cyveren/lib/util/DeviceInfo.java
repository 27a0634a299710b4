package com.cyveren.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * The device's screen, phone and network, read through the application context.
 */
public class DeviceInfo
{
	private static DeviceInfo instance;

	private final Context context;

	private DeviceInfo(final Context context)
	{
		this.context = context.getApplicationContext();
	}

	public static synchronized DeviceInfo getInstance(final Context context)
	{
		if (instance == null) {
			instance = new DeviceInfo(context);
		}
		return instance;
	}

	public DisplayMetrics getDisplayMetrics()
	{
		return context.getResources().getDisplayMetrics();
	}

	public TelephonyManager getTelephonyManager()
	{
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * "" when there is no connection. A mobile network gives its APN (such as cmwap), which
	 * HttpTask routes through the operator's proxy; any other network gives its type name.
	 */
	public String getNetworkType(final Context context)
	{
		final ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "";
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE && info.getExtraInfo() != null) {
			return info.getExtraInfo();
		}
		// The type number stands in where a platform gives no type name.
		return info.getTypeName() != null ? info.getTypeName() : String.valueOf(info.getType());
	}
}

/*
 * Reports whether the running platform's API level is Honeycomb or newer.
 */
package com.cyveren.lib.util;

import android.os.Build;

public class DeviceUtils
{
	public static boolean isHoneycombOrLater()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}

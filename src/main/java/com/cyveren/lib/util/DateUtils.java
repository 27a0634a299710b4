/*
 * Formats the calendar's moment as yyyy-MM-dd HH:mm:ss in the default time zone, not the
 * calendar's own.
 */
package com.cyveren.lib.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils
{
	public static String format(final Calendar calendar)
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(calendar.getTime());
	}
}

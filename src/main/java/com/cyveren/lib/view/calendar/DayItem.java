/*
 * Date cell for the calendar that holds year, zero-based month, day and weekday, and can compare a
 * date with today.
 */
package com.cyveren.lib.view.calendar;

import java.util.Calendar;

public class DayItem {
	public int year;

	public int month;

	public int day;

	public int weekDay;

	/**
	 * Captured once when the class loads, so "today" stays fixed for the life of the process, even
	 * past midnight.
	 */
	private static final Calendar TODAY = Calendar.getInstance();

	public DayItem(int year, int month, int day, int weekDay) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.weekDay = weekDay;
	}

	/**
	 * Compares year, then month, then day and returns -1, 0 or 1; the month must be zero-based
	 * like Calendar.MONTH.
	 */
	public static int compareToday(int year, int month, int day) {
		int todayYear = TODAY.get(Calendar.YEAR);
		int todayMonth = TODAY.get(Calendar.MONTH);
		int todayDay = TODAY.get(Calendar.DAY_OF_MONTH);

		if (year > todayYear)
			return 1;
		else if (year < todayYear)
			return -1;
		else if (month > todayMonth)
			return 1;
		else if (month < todayMonth)
			return -1;
		else if (day > todayDay)
			return 1;
		else if (day < todayDay)
			return -1;
		else
			return 0;
	}

	public static int compareToday(DayItem item) {
		return compareToday(item.year, item.month, item.day);
	}

	@Override
	public String toString() {
		// Prints a one-based month and the day, so month 0, day 5 gives "1-5".
		return new StringBuilder(String.valueOf(month + 1)).append("-")
				.append(day).toString();
	}
}

package com.cyveren.lib.view.calendar;

import android.view.View;

import java.util.Calendar;

/**
 * Gives a MonthWidget its week start and the views of its cells.
 */
public interface CalendarAdapter {
    /**
     * A Calendar day of the week, e.g. Calendar.MONDAY.
     */
    int getFirstDayOfWeek();

    View getWeekDayCellView(int dayOfWeek);

    /**
     * index counts the grid's cells from 0; month is the month shown.
     */
    View getDayCellView(int index, DayItem day, Calendar month);
}

/*
 * Vertical calendar view for one month, built from an adapter that supplies the first weekday, the
 * weekday header cells and the day cells. setAdapter, nextMonth and preMonth update the shared
 * currentCalendar and call updateCalendar. That method fills the days list with whole weeks
 * covering the month and then calls updateViews, which rebuilds the header row and one row of
 * seven cells per week. An adapter must be set before any month change, since both steps read it.
 */
package com.cyveren.lib.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;

public class MonthWidget extends LinearLayout {
    /**
     * At most six week rows of seven days are generated for a month.
     */
    private final static int ROW = 6;
    private final static int COLUMN = 7;

    private LinearLayout dayCellsContainer;
    private LinearLayout weekTitleContainer;

    /**
     * Month being shown; it is also passed to each day cell, and updateCalendar works on a clone,
     * so it keeps its own day of month.
     */
    private Calendar currentCalendar = Calendar.getInstance();
    /**
     * Days shown in the grid, in order from the first cell, rebuilt on each month change.
     */
    private ArrayList days = new ArrayList();

    private CalendarAdapter adapter;

    public MonthWidget(Context context) {
        this(context, null);
    }

    public MonthWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // Holds one horizontal row per week; updateViews adds the weekday title row above it.
        dayCellsContainer = new LinearLayout(context);
        dayCellsContainer.setOrientation(VERTICAL);
        dayCellsContainer.setGravity(Gravity.CENTER_HORIZONTAL);

        weekTitleContainer = new LinearLayout(context);
    }

    /**
     * will refresh calendar to specify month base on adapter info
     *
     * @param calendar month to show
     */
    private void updateCalendar(Calendar calendar) {
        days.clear();

        // Works on a clone so that setting day 1 and stepping back leave currentCalendar
        // unchanged.
        Calendar tempCalendar = (Calendar) calendar.clone();
        tempCalendar.setFirstDayOfWeek(adapter.getFirstDayOfWeek());
        tempCalendar.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayOfWeek = tempCalendar.getFirstDayOfWeek();
        // diff is how far the 1st falls after the week start. A positive value becomes a step
        // back: with Sunday (1) as the week start and the 1st on a Wednesday (4), diff 3 becomes
        // -3, so the grid opens on the Sunday before. A diff of 0 means no shift.
        int diff = tempCalendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek;
        if (diff > 0)
            diff = 0 - diff;
        else if (diff < 0)
            diff = 0 - (diff + 7);
        tempCalendar.add(Calendar.DAY_OF_MONTH, diff);

        for (int i = 0; i < ROW; i++) {
            for (int j = 0; j < COLUMN; j++) {
                DayItem day = new DayItem(tempCalendar.get(Calendar.YEAR),
                        tempCalendar.get(Calendar.MONTH),
                        tempCalendar.get(Calendar.DAY_OF_MONTH),
                        tempCalendar.get(Calendar.DAY_OF_WEEK));
                days.add(day);
                tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            // After each full row, stops once the next date has left the month, so the grid ends
            // with the week holding the month's last day and never passes ROW rows.
            if (tempCalendar.get(Calendar.MONTH) != calendar
                    .get(Calendar.MONTH)) {
                break;
            }
        }
        updateViews();
    }

    /**
     * update view info for specify month
     */
    private void updateViews() {
        // Clears everything first, because each month change rebuilds every view rather than
        // updating the existing ones.
        removeAllViews();
        weekTitleContainer.removeAllViews();
        dayCellsContainer.removeAllViews();

        int firstDayOfWeek = adapter.getFirstDayOfWeek();
        // Header cells start at the adapter's first weekday and wrap past 7 back to 1, using
        // Calendar's 1 to 7 numbering; a start of 2 gives 2 through 7 and then 1.
        for (int i = 0; i < 7; i++) {
            int day = firstDayOfWeek + i;
            if (day > 7)
                day = day - 7;
            View weekView = adapter.getWeekDayCellView(day);
            // Zero width with weight 1 makes the seven cells share the row width equally.
            weekView.setLayoutParams(new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            weekTitleContainer.addView(weekView);
        }

        LinearLayout rowLayout = null;
        int size = days.size();
        for (int i = 0; i < size; i++) {
            // A new row starts every seven days; since i 0 always opens one, rowLayout is set
            // before any cell is added.
            if (i % COLUMN == 0) {
                rowLayout = new LinearLayout(getContext());
                rowLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                dayCellsContainer.addView(rowLayout);
            }

            LinearLayout cellLayout = new LinearLayout(getContext());
            cellLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            rowLayout.addView(cellLayout);

            // The adapter gets the cell index, that cell's day and the calendar of the shown
            // month.
            cellLayout.addView(adapter.getDayCellView(i,
                    (DayItem) days.get(i), currentCalendar));
        }
        addView(weekTitleContainer);
        addView(dayCellsContainer);
    }

    public Calendar getCurrentCalendar() {
        return currentCalendar;
    }

    /**
     * update info to next month
     */
    public void nextMonth() {
        // Calendar.add clamps the day to the new month's length, so 31 January becomes 28 or 29
        // February.
        currentCalendar.add(Calendar.MONTH, 1);
        updateCalendar(currentCalendar);
    }

    /**
     * update info to previous month
     */
    public void preMonth() {
        currentCalendar.add(Calendar.MONTH, -1);
        updateCalendar(currentCalendar);
    }

    /**
     * Setting the adapter draws the current month immediately.
     */
    public void setAdapter(CalendarAdapter adapter) {
        this.adapter = adapter;
        updateCalendar(currentCalendar);
    }

    public interface OnDayItemClickListener {
        public void onClick(DayItem item);
    }
}

/*
 * Combines three wheels into a month, day and year picker that keeps its own day, month and year
 * fields and rebuilds the day wheel whenever the month or year changes. Any wheel change runs
 * onWheelsChanged, which reads all three wheels, clamps the day to the new month's length and
 * tells every listener the old and new date. Programmatic moves go through the wheels' setValue,
 * which does not notify, so rebuilding a wheel never re-enters onWheelsChanged. A year is stored
 * as minYear plus the year wheel's item index.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.datePicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Month, day and year wheels. Starts on today (kept inside the year range) and reports each change
 * with the old and the new date; months are 1-based.
 */
public class WheelDatePicker extends LinearLayout {

    public interface OnDateChangedListener {
        void onDateChanged(WheelDatePicker picker, int day, int month, int year, int newDay, int newMonth, int newYear);
    }

    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final WheelView yearWheel;
    private final List<OnDateChangedListener> listeners = new ArrayList<>();
    private Locale locale = Locale.getDefault();
    private int minYear;
    private int day;
    private int month;
    private int year;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The wheels must exist before setMinMaxYears and setLocale fill them, and the listeners
        // are attached last so this setup reports nothing.
        monthWheel = addWheel(context);
        dayWheel = addWheel(context);
        yearWheel = addWheel(context);

        Calendar today = Calendar.getInstance();
        day = today.get(Calendar.DAY_OF_MONTH);
        month = today.get(Calendar.MONTH) + 1;
        year = today.get(Calendar.YEAR);
        // The default range is the last hundred years up to the current one, and setMinMaxYears
        // also builds the day wheel.
        setMinMaxYears(year - 100, year);
        setLocale(locale);

        monthWheel.addChangingListener((wheel, oldValue, newValue) -> onWheelsChanged());
        dayWheel.addChangingListener((wheel, oldValue, newValue) -> onWheelsChanged());
        yearWheel.addChangingListener((wheel, oldValue, newValue) -> onWheelsChanged());
    }

    private WheelView addWheel(Context context) {
        WheelView wheel = new WheelView(context);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /**
     * Month names in this locale.
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
        String[] months = new String[12];
        // getShortMonths can return a thirteenth entry for calendars that have one, so only the
        // first twelve are copied.
        System.arraycopy(new DateFormatSymbols(locale).getShortMonths(), 0, months, 0, 12);
        monthWheel.setAdapter(new Items(months));
        monthWheel.setValue(month - 1);
    }

    /**
     * The platform wheel always draws three rows, so the count changes nothing.
     */
    public void setVisibleItems(int count) {
    }

    public void setMinMaxYears(int minYear, int maxYear) {
        this.minYear = minYear;
        // Expects maxYear not below minYear. Item i shows minYear + i, and the stored year is
        // clamped into the range before the wheel moves to it.
        String[] years = new String[maxYear - minYear + 1];
        for (int i = 0; i < years.length; i++)
            years[i] = String.valueOf(minYear + i);
        yearWheel.setAdapter(new Items(years));
        year = Math.max(minYear, Math.min(maxYear, year));
        yearWheel.setValue(year - minYear);
        setDays();
    }

    public void addDateChangedListener(OnDateChangedListener listener) {
        listeners.add(listener);
    }

    private void onWheelsChanged() {
        int oldDay = day, oldMonth = month, oldYear = year;
        // All three wheels are read, whichever one moved. Example: from 31 January, choosing
        // February in a non-leap year leaves the day wheel on 31, setDays turns that into 28, and
        // listeners receive 28 as newDay.
        month = monthWheel.getCurrentItem() + 1;
        year = minYear + yearWheel.getCurrentItem();
        day = dayWheel.getCurrentItem() + 1;
        setDays();
        for (OnDateChangedListener listener : listeners)
            listener.onDateChanged(this, oldDay, oldMonth, oldYear, day, month, year);
    }

    /**
     * One row per day of the chosen month; a day past its end moves to the last one.
     */
    private void setDays() {
        int last = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        String[] days = new String[last];
        for (int i = 0; i < last; i++)
            days[i] = String.format(Locale.US, "%02d", i + 1);
        day = Math.min(day, last);
        dayWheel.setAdapter(new Items(days));
        dayWheel.setValue(day - 1);
    }

    private static class Items implements WheelAdapter {
        private final String[] items;

        Items(String[] items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.length;
        }

        @Override
        public String getItem(int index) {
            return items[index];
        }

        @Override
        public int getMaximumLength() {
            int max = 0;
            for (String item : items)
                max = Math.max(max, item.length());
            return max;
        }
    }
}

// Stand-in for the SingleDateAndTimePicker library, which no registry serves: day, month and year wheels.
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * Day, month and year wheels that start on today's date. A day turned before the minimum or after
 * the maximum date goes back to it; getDate is the shown day at midnight, local time.
 */
public class SingleDateAndTimePicker extends LinearLayout {

    private final NumberPicker dayWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker yearWheel;
    private final Calendar date = midnight(new Date());
    private Calendar minDate;
    private Calendar maxDate;

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        dayWheel = addWheel(context, null);
        monthWheel = addWheel(context, Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12));
        yearWheel = addWheel(context, null);
        show();
    }

    private NumberPicker addWheel(Context context, String[] labels) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        if (labels != null) {
            wheel.setMaxValue(labels.length - 1);
            wheel.setDisplayedValues(labels);
        }
        wheel.setOnValueChangedListener((picker, oldValue, newValue) -> onWheelTurned());
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    public void setMinDate(Date date) {
        minDate = midnight(date);
        show();
    }

    public void setMaxDate(Date date) {
        maxDate = midnight(date);
        show();
    }

    public Date getDate() {
        return date.getTime();
    }

    /** The wheels' day, month and year; a day past the month's end is its last day. */
    private void onWheelTurned() {
        date.set(yearWheel.getValue(), monthWheel.getValue(), 1);
        date.set(Calendar.DAY_OF_MONTH, Math.min(dayWheel.getValue(), date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        show();
    }

    /** Keeps the date between the minimum and the maximum and turns the wheels to it. */
    private void show() {
        if (minDate != null && date.before(minDate))
            date.setTime(minDate.getTime());
        if (maxDate != null && date.after(maxDate))
            date.setTime(maxDate.getTime());
        int year = Calendar.getInstance().get(Calendar.YEAR);
        yearWheel.setMinValue(minDate != null ? minDate.get(Calendar.YEAR) : year - 100);
        yearWheel.setMaxValue(maxDate != null ? maxDate.get(Calendar.YEAR) : year + 100);
        yearWheel.setValue(date.get(Calendar.YEAR));
        monthWheel.setValue(date.get(Calendar.MONTH));
        dayWheel.setMinValue(1);
        dayWheel.setMaxValue(date.getActualMaximum(Calendar.DAY_OF_MONTH));
        dayWheel.setValue(date.get(Calendar.DAY_OF_MONTH));
    }

    private static Calendar midnight(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}

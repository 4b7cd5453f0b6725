// Stand-in for the SingleDateAndTimePicker library, which no registry serves: a platform date picker.
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Lets the user pick a day (day, month and year); getDate is that day at midnight, local time.
 */
public class SingleDateAndTimePicker extends DatePicker {

    public SingleDateAndTimePicker(Context context) {
        super(context);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinDate(Date date) {
        setMinDate(date.getTime());
    }

    public void setMaxDate(Date date) {
        setMaxDate(date.getTime());
    }

    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getYear(), getMonth(), getDayOfMonth());
        return calendar.getTime();
    }
}

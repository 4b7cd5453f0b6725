// Stand-in for the SingleDateAndTimePicker library's dialog, which no registry serves.
package com.github.florent37.singledateandtimepicker.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

import java.util.Date;

/**
 * A dialog around a SingleDateAndTimePicker; OK hands the picked date to the listener.
 */
public class SingleDateAndTimePickerDialog {

    public interface Listener {
        void onDateSelected(Date date);
    }

    public static class Builder {

        private final Context context;
        private boolean bottomSheet;
        private Integer mainColor;
        private Integer backgroundColor;
        private Date minDate;
        private Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /** Shown at the bottom of the screen. */
        public Builder bottomSheet() {
            bottomSheet = true;
            return this;
        }

        /* The picker always shows day, month and year and no time, so these change nothing */

        public Builder curved() {
            return this;
        }

        public Builder displayMinutes(boolean displayMinutes) {
            return this;
        }

        public Builder displayHours(boolean displayHours) {
            return this;
        }

        public Builder displayDays(boolean displayDays) {
            return this;
        }

        public Builder displayMonth(boolean displayMonth) {
            return this;
        }

        public Builder displayYears(boolean displayYears) {
            return this;
        }

        public Builder displayDaysOfMonth(boolean displayDaysOfMonth) {
            return this;
        }

        /** Colour of the OK button. */
        public Builder mainColor(int mainColor) {
            this.mainColor = mainColor;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /** No day before this one can be picked. */
        public Builder minDateRange(Date minDate) {
            this.minDate = minDate;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public void display() {
            SingleDateAndTimePicker picker = new SingleDateAndTimePicker(context);
            if (minDate != null)
                picker.setMinDate(minDate);
            if (backgroundColor != null)
                picker.setBackgroundColor(backgroundColor);
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setView(picker)
                    .setPositiveButton(android.R.string.ok, (d, which) -> {
                        if (listener != null)
                            listener.onDateSelected(picker.getDate());
                    })
                    .create();
            // In the library, bottomSheet() shows the picker in its own sheet that slides up from
            // the bottom; this stub only moves an AlertDialog's window to the bottom edge.
            if (bottomSheet)
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
            if (mainColor != null)
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mainColor);
        }
    }
}

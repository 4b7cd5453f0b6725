package com.mitara.vsla.revolupayconsumerclient.utils.datePicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of the items of a WheelAdapter, built on the platform NumberPicker. Changing the current
 * item, by scrolling or by setCurrentItem, is reported to the changing listeners.
 */
public class WheelView extends NumberPicker {

    private WheelAdapter adapter;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> notifyChangingListeners(oldVal, newVal));
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        String[] items = new String[adapter.getItemsCount()];
        for (int i = 0; i < items.length; i++)
            items[i] = adapter.getItem(i);
        int current = Math.min(getValue(), items.length - 1);
        // The old labels must go before the range changes, or NumberPicker rejects the new range
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
        setValue(current);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        int old = getValue();
        setValue(index);
        if (getValue() != old)
            notifyChangingListeners(old, getValue());
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners)
            listener.onChanged(this, oldValue, newValue);
    }
}

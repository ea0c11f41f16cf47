/*
 * Sets up two NumberPickers on fixed label arrays, so each wheel's value is an index: 0 to 23 into
 * HOURS and 0 to 5 into MINUTES. The getters and listener callbacks turn indices back into their
 * zero-padded labels, such as "08" and "30". The setters take raw indices, so a minute of 30 is
 * set as index 3.
 */
package cn.com.dorvevel.homes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.com.dorvevel.homes.R;

/**
 * Two wheels: the hour (00 to 23) and the minute in steps of ten (00 to 50).
 */
public class TimePickerView extends LinearLayout {

    public interface OnSelectTimeListener {
        void setHourTime(String hour);

        void setMinutesTime(String minutes);
    }

    /**
     * Filled once by the static block with "00" to "23", so an index into it equals the hour.
     */
    private static final String[] HOURS = new String[24];
    private static final String[] MINUTES = {"00", "10", "20", "30", "40", "50"};

    static {
        for (int i = 0; i < 24; i++) {
            HOURS[i] = String.format("%02d", i);
        }
    }

    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;

    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_time_picker, this, true);
        hourPicker = findViewById(R.id.time_picker_hour);
        minutePicker = findViewById(R.id.time_picker_minute);
        setUp(hourPicker, HOURS);
        setUp(minutePicker, MINUTES);
    }

    private static void setUp(NumberPicker picker, String[] values) {
        // The range is 0 to length - 1, so each value is an index into the label array shown in
        // place of the number.
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
    }

    /**
     * Replaces earlier listeners; each reports the label at the new index, so index 2 on the
     * minute wheel gives "20".
     */
    public void onSelectTime(final OnSelectTimeListener listener) {
        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.setHourTime(HOURS[newVal]);
            }
        });
        minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.setMinutesTime(MINUTES[newVal]);
            }
        });
    }

    public String getSelectedHourStr() {
        return HOURS[hourPicker.getValue()];
    }

    public String getSelectedMinuteStr() {
        return MINUTES[minutePicker.getValue()];
    }

    /**
     * Takes the hour itself, since on this wheel the index and the hour are equal.
     */
    public void setHourCurrentItem(int hour) {
        hourPicker.setValue(hour);
    }

    /** The index of a ten-minute step, 0 to 5. */
    public void setMinutesCurrentItem(int index) {
        // Expects the index, not minutes: 40 minutes is index 4.
        minutePicker.setValue(index);
    }
}

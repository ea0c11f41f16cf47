/*
 * Inflates a two-wheel layout and sets the hour wheel's maximum to 23 and the minute wheel's to
 * 59, leaving both minimums at NumberPicker's default of 0. setPicker and the getters work on the
 * raw numbers. onSelectTime reports each wheel's changes separately as unpadded decimal strings,
 * such as "7" rather than "07".
 */
package cn.com.dorvevel.homes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.com.dorvevel.homes.R;

/**
 * Two wheels: the hour (0 to 23) and the minute (0 to 59).
 */
public class DeviceTimePickerView extends LinearLayout {

    /**
     * Called once per change, with the new value of the wheel that moved only.
     */
    public interface OnSelectTimeListener {
        void setHourTime(String time);

        void setMinutesTime(String time);
    }

    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;

    public DeviceTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_time_picker, this, true);
        hourPicker = findViewById(R.id.time_picker_hour);
        minutePicker = findViewById(R.id.time_picker_minute);
        hourPicker.setMaxValue(23);
        minutePicker.setMaxValue(59);
    }

    public void setPicker(int hour, int minute) {
        hourPicker.setValue(hour);
        minutePicker.setValue(minute);
    }

    public int getSelectedHour() {
        return hourPicker.getValue();
    }

    public int getSelectedMinute() {
        return minutePicker.getValue();
    }

    /**
     * Replaces any earlier listeners on both wheels; they fire on the user's scrolling, not on
     * setPicker, because NumberPicker's setValue does not notify.
     */
    public void onSelectTime(final OnSelectTimeListener listener) {
        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.setHourTime(String.valueOf(newVal));
            }
        });
        minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.setMinutesTime(String.valueOf(newVal));
            }
        });
    }
}

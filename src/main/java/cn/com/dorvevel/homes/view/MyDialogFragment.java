/*
 * Builds an AlertDialog around a layout with a count field and a temperature field, prefilled from
 * the fragment arguments. Both fields go to the BoostListener when the start or stop button is
 * pressed. The temperature is divided by ten for display and multiplied by ten on the way back,
 * and the count is rounded to a whole number. The negative button only dismisses; setBoostListener
 * must be called before either other button is pressed.
 */
package cn.com.dorvevel.homes.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.listener.BoostListener;

/**
 * Asks for a number of days (holiday) or hours (boost) and a temperature. The positive button
 * starts it, the neutral one cancels a running one.
 */
public class MyDialogFragment extends DialogFragment {
    private BoostListener boostListener;

    /** time: the minutes left of a running holiday or boost, 0 when none runs; temp in tenths. */
    public static MyDialogFragment newInstance(long time, String temp) {
        MyDialogFragment fragment = new MyDialogFragment();
        Bundle args = new Bundle();
        args.putLong("time", time);
        args.putString("temp", temp);
        fragment.setArguments(args);
        return fragment;
    }

    public void setBoostListener(BoostListener boostListener) {
        this.boostListener = boostListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_boost, null);
        final EditText count = view.findViewById(R.id.dialog_count_et);
        final EditText temp = view.findViewById(R.id.dialog_temp_et);
        long time = getArguments().getLong("time");
        // The remaining-time line is only filled while something runs; otherwise the layout's own
        // text stays.
        if (time > 0) {
            ((TextView) view.findViewById(R.id.dialog_remain_tv)).setText(getString(R.string.dialog_remain, time));
        }
        try {
            // For example "215" shows as 21.5; a missing or non-numeric value leaves the field as
            // the layout set it.
            temp.setText(String.valueOf(Integer.parseInt(getArguments().getString("temp")) / 10.0));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(R.string.dialog_start, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boostListener.onPositiveButton(read(count, 1), read(temp, 10));
                    }
                })
                .setNeutralButton(R.string.dialog_stop, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boostListener.onNeutralButton(read(count, 1), read(temp, 10));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * Parses a field as a decimal, scales it and rounds to nearest: "21.5" with scale 10 gives
     * 215, "2.6" with scale 1 gives 3; empty or unparsable text gives 0.
     */
    private static int read(EditText field, int scale) {
        try {
            return Math.round(Float.parseFloat(field.getText().toString()) * scale);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

/*
 * Shows one S725 day group's schedule on top of ScheduleMiddleFragment and adds the S725 controls.
 * It hides the copy button, shows the S725 panel, and wires three programme-mode buttons and two
 * periods-a-day buttons straight to requests on the hosting HeatFragment_S725_Activity. The isCool
 * flag is read from the arguments in onCreate and replaced by freshenAdapter. It shifts dayIndex,
 * so one fragment class serves both the heating and the cooling days.
 */
package cn.com.dorvevel.homes.fragment.heat.s725;

import android.os.Bundle;
import android.view.View;

import java.util.List;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.activity.heat.HeatFragment_S725_Activity;
import cn.com.dorvevel.homes.bean.ScheduleBean;
import cn.com.dorvevel.homes.fragment.heat.ScheduleMiddleFragment;

/**
 * One day group of the S725 (weekdays, Saturday, Sunday; heating or cooling), with the controls
 * of the device's programme mode and its number of periods a day.
 */
public class ScheduleMiddle_s725_Fragment extends ScheduleMiddleFragment {
    /**
     * Set from the arguments in onCreate and overwritten by each freshenAdapter call; dayIndex is
     * its only reader.
     */
    private boolean isCool;

    public static ScheduleMiddle_s725_Fragment newInstance(boolean isCool, int index, List<ScheduleBean> scheduleBeans) {
        // isCool is added to the bundle that withArguments set on the fragment, so onCreate can
        // read it back from getArguments.
        ScheduleMiddle_s725_Fragment fragment = withArguments(new ScheduleMiddle_s725_Fragment(), 0, index, scheduleBeans);
        fragment.getArguments().putBoolean("isCool", isCool);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCool = getArguments().getBoolean("isCool");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.schedule_copy_btn).setVisibility(View.GONE);
        view.findViewById(R.id.schedule_s725_ll).setVisibility(View.VISIBLE);
        // The cast requires this fragment to be hosted by HeatFragment_S725_Activity; any other
        // host throws ClassCastException.
        final HeatFragment_S725_Activity activity = (HeatFragment_S725_Activity) getActivity();
        int[] modes = {R.id.programme_mode_0, R.id.programme_mode_1, R.id.programme_mode_2};
        for (int i = 0; i < modes.length; i++) {
            // Copied to a final local because the anonymous listener captures it; the button at
            // position i sends mode i (0, 1 or 2).
            final int mode = i;
            view.findViewById(modes[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.requestSetProgrammeMode(mode, true);
                }
            });
        }
        int[] periods = {R.id.periods_4, R.id.periods_6};
        for (int i = 0; i < periods.length; i++) {
            // Position 0 gives 4 and position 1 gives 6, matching periods_4 and periods_6; the
            // count is passed as both of the first two arguments.
            final int count = 4 + 2 * i;
            view.findViewById(periods[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.requestSetProgrammeEvent(count, count, true);
                }
            });
        }
    }

    /**
     * Sets the flag first, so any dayIndex call made while setPeriods refreshes already sees the
     * new mode.
     */
    public void freshenAdapter(List<ScheduleBean> scheduleBeans, boolean isCool) {
        this.isCool = isCool;
        setPeriods(scheduleBeans);
    }

    /** Heating days are 1 to 3, cooling days 6 to 8. */
    @Override
    protected int dayIndex() {
        // For example index 1 gives 1 when heating and 6 when cooling.
        return index + (isCool ? 5 : 0);
    }
}

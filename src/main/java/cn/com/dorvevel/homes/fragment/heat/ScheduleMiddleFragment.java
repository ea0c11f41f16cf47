/*
 * Lists one day's periods from arguments set by newInstance or withArguments and read in onCreate.
 * showPeriods formats each period into a simple ArrayAdapter, and freshenAdapter or setPeriods
 * replaces the list later. Row taps and the copy button start other activities, using the device
 * from the host activity's intent.
 */
package cn.com.dorvevel.homes.fragment.heat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.activity.heat.CopyScheduleActivity;
import cn.com.dorvevel.homes.activity.heat.EditScheduleActivity;
import cn.com.dorvevel.homes.base.BaseFragment;
import cn.com.dorvevel.homes.bean.ScheduleBean;
import cn.com.dorvevel.homes.bean.ThermostatBean;
import cn.com.dorvevel.homes.utils.DateUtil;

/**
 * One day's periods of a thermostat's schedule. A tap on a period opens the editor, whose result
 * reaches the activity; in the day-by-day mode the day can be copied to others.
 */
public class ScheduleMiddleFragment extends BaseFragment {
    protected int mode;
    /**
     * Position of this day's page; it goes to the copy screen as index + 1 and to the editor
     * unchanged.
     */
    protected int index;
    protected ArrayList<ScheduleBean> scheduleBeans = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /**
     * The default periods of a day: 4 or 6, from 06:00 to midnight.
     */
    public static ArrayList<ScheduleBean> getScheduleData(int count) {
        // A count of 6 gives six periods, and any other value, including 0, gives four; each row
        // is a start minute and a temperature in tenths, so 210 shows as 21.0°.
        int[][] periods = count == 6
                ? new int[][]{{360, 210}, {480, 160}, {720, 210}, {840, 160}, {1020, 210}, {1320, 160}}
                : new int[][]{{360, 210}, {480, 160}, {1020, 210}, {1320, 160}};
        ArrayList<ScheduleBean> beans = new ArrayList<>();
        for (int i = 0; i < periods.length; i++) {
            // Each period ends where the next begins and the last ends at 1440, so with count 4
            // the periods end at 480, 1020, 1320 and 1440.
            int end = i + 1 < periods.length ? periods[i + 1][0] : 24 * 60;
            beans.add(new ScheduleBean(periods[i][0], end, periods[i][1]));
        }
        return beans;
    }

    public static ScheduleMiddleFragment newInstance(int mode, int index, List<ScheduleBean> scheduleBeans) {
        return withArguments(new ScheduleMiddleFragment(), mode, index, scheduleBeans);
    }

    protected static <T extends ScheduleMiddleFragment> T withArguments(T fragment, int mode, int index, List<ScheduleBean> scheduleBeans) {
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        args.putInt("index", index);
        // A null list becomes empty, and the copy is an ArrayList, so putSerializable accepts it
        // whatever list type the caller passed.
        args.putSerializable("ScheduleBean", scheduleBeans == null ? new ArrayList<ScheduleBean>() : new ArrayList<>(scheduleBeans));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null unless the fragment came through newInstance or withArguments, so a
        // fragment constructed directly fails here.
        mode = getArguments().getInt("mode");
        index = getArguments().getInt("index");
        scheduleBeans = (ArrayList<ScheduleBean>) getArguments().getSerializable("ScheduleBean");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_middle, container, false);
        ListView list = view.findViewById(R.id.schedule_list);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                editPeriod(position);
            }
        });
        View copy = view.findViewById(R.id.schedule_copy_btn);
        copy.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CopyScheduleActivity.class);
                intent.putExtra("day", index + 1);
                intent.putExtra("device_id", thermostat().getDevice_id());
                startActivity(intent);
            }
        });
        showPeriods();
        return view;
    }

    public int getFragmentIndex() {
        return index;
    }

    /**
     * Sets the mode sent with the next editor launch; the copy button's visibility, set from mode
     * in onCreateView, is not recomputed here.
     */
    public void freshenAdapter(List<ScheduleBean> scheduleBeans, int mode) {
        this.mode = mode;
        setPeriods(scheduleBeans);
    }

    protected void setPeriods(List<ScheduleBean> scheduleBeans) {
        // A null list is ignored, keeping the current periods; otherwise the list is copied, so
        // later changes to the caller's list do not reach this fragment.
        if (scheduleBeans != null) {
            this.scheduleBeans = new ArrayList<>(scheduleBeans);
            showPeriods();
        }
    }

    private void showPeriods() {
        // Before onCreateView the adapter does not exist; the stored periods are shown once the
        // view is built.
        if (adapter == null) {
            return;
        }
        adapter.clear();
        for (ScheduleBean bean : scheduleBeans) {
            // Locale.US keeps the decimal point a dot; a target of 215 tenths shows as 21.5°.
            adapter.add(String.format(Locale.US, "%s - %s   %.1f°", DateUtil.intToTime(bean.getStartTime()),
                    DateUtil.intToTime(bean.getEndTime()), bean.getTargetTemperature() / 10f));
        }
    }

    protected ThermostatBean thermostat() {
        // Returns null if the host activity was started without a ThermostatBean extra, and
        // editPeriod then throws on its first use.
        return getActivity().getIntent().getParcelableExtra("ThermostatBean");
    }

    /** The day the editor saves: its index in the programme mode's days. */
    protected int dayIndex() {
        return index;
    }

    private void editPeriod(int position) {
        ThermostatBean thermostat = thermostat();
        Intent intent = new Intent(getActivity(), EditScheduleActivity.class);
        // The editor gets the full day, not just the tapped row, along with the row's position in
        // that list.
        intent.putExtra("ScheduleBean", scheduleBeans);
        intent.putExtra("position", position);
        intent.putExtra("PROGRAMME_MODE", mode);
        intent.putExtra("Day_index", dayIndex());
        intent.putExtra("day", index);
        intent.putExtra("device_id", thermostat.getDevice_id());
        intent.putExtra("device_type", thermostat.getDevice_type());
        intent.putExtra("isCentigrade", thermostat.isCentigrade());
        getActivity().startActivityForResult(intent, 1);
    }
}

/*
 * Lets the user pick a day on a calendar and an hour and minute on a time picker, then either
 * returns the combined instant to the caller or, in device-time mode, posts it to a server.
 * initData reads the mode and a starting instant from the launching intent and stores today's
 * local midnight in the static zero. It then presets both widgets. onClick on the right title
 * button picks the path. In device-time mode the reply arrives through the three
 * NetworkReturnDataListener callbacks, which end the progress dialog and show a toast with the
 * outcome.
 */
package cn.com.dorvevel.homes.activity.app_setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity;
import cn.com.dorvevel.homes.bean.BaseMessage;
import cn.com.dorvevel.homes.bean.DeviceBeans;
import cn.com.dorvevel.homes.listener.NetworkReturnDataListener;
import cn.com.dorvevel.homes.net.NetworkHelp;
import cn.com.dorvevel.homes.view.DeviceTimePickerView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class EditTimeActivity extends BaseToolBarActivity implements DatePicker
        .OnDateChangedListener, OnDateSelectedListener, NetworkReturnDataListener {
    /**
     * Intent extra key for the device id; it is read only in device-time mode.
     */
    public static final String DEVICE_ID = "device_id";
    Date date = new Date();

    private int resultCodeDeparturn = 1;
    private int resultCodeture = 2;
    /**
     * Mode taken from the intent's type extra; it selects the title in initData and the path in
     * onClick.
     */
    private int type = TYPE_DEPARTDATE;
    /**
     * Today's local midnight in epoch milliseconds. It is static because the nested decorator,
     * having no outer instance, reads it, so initData must set it before the calendar draws days.
     */
    static long zero;
    public static final int TYPE_DEPARTDATE = 1;

    public static final int TYPE_RETURNDATE = 2;
    public static final int TYPE_DEVICE_TIME = 3;
    @BindView(R.id.time_picerview)
    DeviceTimePickerView mTimePickerView;
    @BindView(R.id.edit_time_calendarView)
    MaterialCalendarView editTimeCalendarView;
    String device_id;
    private NetworkHelp networkHelp;
    @BindView(R.id.zj_title_left)
    Button mTitleLeft;
    @BindView(R.id.zj_title_right)
    Button mTitleright;
    private ArrayList<String> mOptions1Items = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        networkHelp = new NetworkHelp();
    }

    /**
     * Joins the calendar's selected day with the picker's hour and minute in the device's default
     * zone, or returns now when no day is selected. Only five fields are set, so seconds and
     * milliseconds keep the values of the moment the Calendar was created.
     */
    private long getSelectedTimeStamp(){
        CalendarDay selectedDate = editTimeCalendarView.getSelectedDate();
        if (selectedDate == null) return new Date().getTime();
        Calendar cal= Calendar.getInstance();
        //因为月份从0开始
        cal.set(selectedDate.getYear(),selectedDate.getMonth(),selectedDate.getDay(),mTimePickerView.getSelectedHour(),mTimePickerView.getSelectedMinute());
        Log.i("liangming",cal.get(Calendar.YEAR)+"-"+cal.get(Calendar.MONTH)+"-"+cal.get(Calendar.DAY_OF_MONTH)+"-"+cal.get(Calendar.HOUR_OF_DAY)+"-"+cal.get(Calendar.MINUTE)+"---time"+cal.getTimeInMillis());
        return cal.getTimeInMillis();
    }

    @Override
    protected void initData() {
            // Whole local days times 86400000 gives the local midnight of the current local day,
            // counted as if local time were UTC. Subtracting the zone's offset (daylight saving
            // included) moves it to that midnight: with +8 h (28,800,000 ms), 00:00 local is 16:00
            // UTC of the previous day.
            long offset = TimeZone.getDefault().getOffset(date.getTime());
            zero = (date.getTime() + offset) / 86400000 * 86400000 - offset;
        type = getIntent().getIntExtra("type", TYPE_DEPARTDATE);
        // The starting instant defaults to today's midnight, so a caller that passes no time opens
        // on today at 00:00.
        long selectedTimeStamp = getIntent().getLongExtra("time", zero);
        getIntent().getIntExtra("temp", 14);

        editTimeCalendarView.setShowOtherDates(7);

        //所选时间在今天之后且不是设置设备时间时,禁用今天之前的日期
        if(selectedTimeStamp>zero && type!=TYPE_DEVICE_TIME){
            // A start of exactly midnight today, which is the default, fails the strict
            // comparison, so earlier days stay selectable in that case.
            editTimeCalendarView.addDecorator(new EnableOneToTenDecorator());
        }



        Long l = new Long(selectedTimeStamp);
        Date selectedDate=new Date(l);
        // The month shown and the selected day both come from the starting instant. The hour and
        // minute come from Date's local-time getters, matching the default-zone Calendar in
        // getSelectedTimeStamp.
        editTimeCalendarView.setCurrentDate(selectedDate);
        editTimeCalendarView.setSelectedDate(selectedDate);
        mTimePickerView.setPicker(selectedDate.getHours(),selectedDate.getMinutes());
        if (type == TYPE_DEPARTDATE) {

            zjTitle.setText(R.string.set_depart_time);
        } else if (type == TYPE_RETURNDATE) {
            zjTitle.setText(R.string.set_return_time);
        }else if(type == TYPE_DEVICE_TIME){
            // Only this mode reads the device id; in the other two modes device_id stays null.
            device_id = getIntent().getStringExtra(DEVICE_ID);
            zjTitle.setText(R.string.setting_edit_device_time);
        }
        editTimeCalendarView.setOnDateChangedListener(this);
        mTimePickerView.onSelectTime(new DeviceTimePickerView.OnSelectTimeListener() {
            @Override
            public void setHourTime(String time) {
            }

            @Override
            public void setMinutesTime(String time) {
            }
        });

    }

    @Override
    protected void setTitleText() {
        divider.setVisibility(View.VISIBLE);
    }

    @Override
    protected void clickNavigation(View view) {

    }


    @OnClick({R.id.zj_title_left, R.id.zj_title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            // The activity closes without setResult, so the caller gets the default canceled
            // result.
            case R.id.zj_title_left:
                Log.i("liangming", new Date(getSelectedTimeStamp()).toString());
                finish();
                break;
            case R.id.zj_title_right:
                if (type == TYPE_DEVICE_TIME) {
                    // This path does not finish here; onSuccessful closes the screen only when the
                    // server reports success.
                    setDeviceTime();
                } else {
                    Log.i("liangming", new Date(getSelectedTimeStamp()).toString());
                    Intent intent = new Intent();
                    intent.putExtra("type", type);
                    intent.putExtra("selectedTimeStamp", getSelectedTimeStamp());
                    // The caller receives result code 1 with the mode under type and the picked
                    // instant under selectedTimeStamp.
                    setResult(1, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_edit_time;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {

    }

    /**
     * 禁用今天之前的日期
     */
    private static class EnableOneToTenDecorator implements DayViewDecorator {

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            Log.i("liangming","zero-->"+zero);
            // Compares the day's date instant with today's midnight; only instants strictly before
            // zero are disabled.
            return day.getDate().getTime()<zero;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(true);
        }
    }

    @Override
    public void onSuccessful(Object result, int type, boolean tag) {
        if (tag) dismissKProgressHUD();
        BaseMessage baseMessage = (BaseMessage) result;

        // Only a true status closes the screen. A false one leaves it open with the picked time,
        // so the user can send again.
        if (baseMessage.isStatus()) {
            showToast(R.string.modify_devicetime_success);
            finish();
        } else {
            showToast(R.string.modify_devicetime_fail);
        }
    }

    @Override
    public void onNotData(int type, boolean tag) {
        // Nothing is shown when isRuning is false. A missing reply and an error both end with the
        // same failure toast.
        if (!isRuning) return;
        if (tag) dismissKProgressHUD();
        showToast(R.string.modify_devicetime_fail);
    }

    @Override
    public void onError(int type, String content, int status_code, boolean tag) {
        if (!isRuning) return;
        if (tag) dismissKProgressHUD();
        showToast(R.string.modify_devicetime_fail);
    }

    /**
     * Sends token, user id, device id and localTime, which is the picked moment in epoch
     * milliseconds as a decimal string, with TYPE_DEVICE_TIME as the request type. The reply
     * reaches the listener methods above.
     */
    private void setDeviceTime() {
        showKProgressHUD(true);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("user_id", user_id);
        map.put("device_id", device_id);

        long current = System.currentTimeMillis();//当前时间毫秒数
        CalendarDay selectedDate = editTimeCalendarView.getSelectedDate();
        if(selectedDate!=null){
            try {
                // Here the picks are read as GMT+8 wall-clock values rather than in the default
                // zone. With no selected day, or when building the Calendar throws, the current
                // time is sent instead.
                Calendar cal= Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
                //因为月份从0开始
                cal.set(selectedDate.getYear(),selectedDate.getMonth(),selectedDate.getDay(),mTimePickerView.getSelectedHour(),mTimePickerView.getSelectedMinute());
                current = cal.getTimeInMillis();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        map.put("localTime", current + "");
        networkHelp.requestNet("https://www.thermostat.example/api/setDeviceTime", map,this, DeviceBeans.class,
                TYPE_DEVICE_TIME, true);


    }
    @Override
    protected void onResume() {
        // The toolbar is hidden before the base onResume runs and shown again in onDestroy.
        zjToolbar.setVisibility(View.INVISIBLE);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        zjToolbar.setVisibility(View.VISIBLE);
        super.onDestroy();
    }
}

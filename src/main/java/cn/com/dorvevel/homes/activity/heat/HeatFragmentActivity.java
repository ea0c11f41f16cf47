/*
 * Shows the thermostat's control page and schedule page in a tabbed pager, and keeps a shared
 * ThermostatBean and schedule days current from push messages. onCreate reads the bean from the
 * intent, fills ten day slots with default periods and derives the days shown for the programme
 * mode. framentOnResume asks the device for its state over push and asks again every five seconds
 * through the handler until a type "8" reply sets the state flag. The receiver merges each push
 * into the bean or the day slots, and refreshPages then hands the data to both pages. Pressing
 * back returns the updated bean with result code 33.
 */
package cn.com.dorvevel.homes.activity.heat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.com.dorvevel.homes.MyApplication;
import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity;
import cn.com.dorvevel.homes.bean.ScheduleBean;
import cn.com.dorvevel.homes.bean.ScheduleDayBean;
import cn.com.dorvevel.homes.bean.ThermostatBean;
import cn.com.dorvevel.homes.fragment.heat.ControlFragment;
import cn.com.dorvevel.homes.fragment.heat.ScheduleFragment;
import cn.com.dorvevel.homes.fragment.heat.ScheduleMiddleFragment;
import cn.com.dorvevel.homes.listener.FragmentOnresume;
import cn.com.dorvevel.homes.push.PushManager;

import com.bigkoo.alertview.AlertView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 温控器: the standard thermostat, with its control page and its schedule page.
 */
public class HeatFragmentActivity extends BaseToolBarActivity implements FragmentOnresume {
    /**
     * Order matters: other methods cast index 0 to ControlFragment and index 1 to
     * ScheduleFragment.
     */
    public List<Fragment> mFragments = new ArrayList<>();

    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    private ViewPager mViewPager;
    public boolean isSchedule = true;
    public ThermostatBean thermostatBean;
    /**
     * Replaced in onCreate by the bean's device id; every push is matched against this value.
     */
    public String device_id = "-1";
    /**
     * The days of the current programme mode: seven days, weekdays and weekend, or one for all.
     */
    public ArrayList<ScheduleDayBean> scheduleDayBeens = new ArrayList<>();
    /**
     * Every day slot the device keeps: 1 to 7 the days, 8 weekdays, 9 weekend, 10 every day.
     */
    private final ArrayList<ScheduleDayBean> tenDayScheduleDayBeens = new ArrayList<>();
    /**
     * true==完成 false==未完成: the ten day slots, then the device's state.
     */
    public boolean[] recordRequestSussSchs = new boolean[11];
    /**
     * The offline dialog; setOnline reuses it while it is showing, so repeated offline pushes do
     * not stack dialogs.
     */
    private AlertView notNolineAlert;
    /**
     * Message code of the five-second state re-request posted by framentOnResume.
     */
    private final int what_getServiceData = 1;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main_fragment;
    }

    @Override
    protected void initData() {
        // Assigns the inherited receiver field, so that field holds this screen's push handler.
        mLocalBroadcastReceiver = new LocalBroadcastReceiver();
    }

    @Override
    protected void setTitleText() {
        zjToolbar.setNavigationIcon(R.drawable.selector_home);
        divider.setVisibility(View.VISIBLE);
    }

    @Override
    protected void clickNavigation(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Returns the bean, with whatever the pushes changed, to the caller under result code 33;
        // the toolbar's navigation button takes this path too.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ThermostatBean", thermostatBean);
        intent.putExtras(bundle);
        setResult(33, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // A missing extra or bean falls back to an empty ThermostatBean, so later getters run on
        // its defaults rather than on null.
        thermostatBean = extras != null ? (ThermostatBean) extras.getParcelable("ThermostatBean") : null;
        if (thermostatBean == null) {
            thermostatBean = new ThermostatBean();
        }
        device_id = thermostatBean.getDevice_id();
        zjTitle.setText(thermostatBean.getDevice_name());
        // Ten slots, for days 1 to 7, weekdays, weekend and every day, each holding default
        // periods for the bean's event count until the device sends its own.
        for (int i = 0; i < 10; i++) {
            ScheduleDayBean dayBean = new ScheduleDayBean();
            dayBean.setScheduleBeens(ScheduleMiddleFragment.getScheduleData(thermostatBean.getEvent_count()));
            tenDayScheduleDayBeens.add(dayBean);
        }
        // Has to come after the slots are filled, because it copies its periods from them.
        initScheduleDayBeens(programMode(), thermostatBean.getEvent_count());

        // Adding in this order fixes index 0 as control and index 1 as schedule, which the casts
        // elsewhere rely on.
        mFragments.add(ControlFragment.newInstance(thermostatBean));
        mFragments.add(ScheduleFragment.newInstance(thermostatBean));
        mViewPager = findViewById(R.id.my_viewpager);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // There are only two pages, so any position other than 0 is titled Schedule.
                return getString(position == 0 ? R.string.heathome_Control : R.string.heathome_Schedule);
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private int programMode() {
        try {
            // A null or non-numeric mode throws here and falls back to 0, the seven-day layout.
            return Integer.parseInt(thermostatBean.getProgram_mode());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Fills scheduleDayBeens with the days of a programme mode, count periods each.
     */
    public void initScheduleDayBeens(int mode, byte count) {
        scheduleDayBeens.clear();
        // Worked cases: mode 1 gives first 7 and days 2, so slots 7 and 8 (days 8 and 9, weekdays
        // and weekend); mode 2 gives slot 9 alone (day 10); any other mode, 0 included, gives
        // slots 0 to 6 (days 1 to 7).
        int first = mode == 1 ? 7 : mode == 2 ? 9 : 0;
        int days = mode == 1 ? 2 : mode == 2 ? 1 : 7;
        for (int i = first; i < first + days; i++) {
            List<ScheduleBean> periods = tenDayScheduleDayBeens.get(i).getScheduleBeens();
            ScheduleDayBean dayBean = new ScheduleDayBean();
            // Copies at most count periods into a new list: count 4 on a slot of 6 keeps the first
            // 4, and a shorter slot keeps all it has. The list is new, but the ScheduleBean
            // objects in it are the ones the slot holds.
            dayBean.setScheduleBeens(new ArrayList<>(periods.subList(0, Math.min(count, periods.size()))));
            dayBean.setCount(count);
            // Day numbers are 1-based, one more than the slot index.
            dayBean.setDay(i + 1);
            scheduleDayBeens.add(dayBean);
        }
    }

    /**
     * Asks the device's state and the shown day's schedule over push, again every few seconds
     * until the state has arrived.
     */
    @Override
    public void framentOnResume() {
        // Clears the state flag, so the handler keeps asking until a type "8" push sets it again.
        recordRequestSussSchs[10] = false;
        // The request is a fixed prefix followed by this device's id.
        PushManager.getInstance().sendMessage("&&111" + device_id);
        ((ScheduleFragment) mFragments.get(1)).refurbishCurPageDate();
        // Removing first keeps a single pending retry, however often this method runs.
        handler.removeMessages(what_getServiceData);
        // Five seconds later handleMessage calls this method again, unless the state has arrived
        // or the screen is no longer running.
        handler.sendEmptyMessageDelayed(what_getServiceData, 5000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this device as the one under control while the screen is in front; onPause clears
        // the mark.
        MyApplication.currentControDeId = device_id;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.currentControDeId = "";
    }

    @Override
    protected void onDestroy() {
        // Drops pending retries, so framentOnResume is not called after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Built during the activity's construction with the no-argument constructor, so it uses that
     * thread's looper and handleMessage runs on the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Retries only while the screen is running and the device's state (index 10) has not
            // yet arrived.
            if (msg.what == what_getServiceData && isRuning && !recordRequestSussSchs[10]) {
                framentOnResume();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever the request code, is passed to the schedule page, even when data
        // is null.
        super.onActivityResult(requestCode, resultCode, data);
        ((ScheduleFragment) mFragments.get(1)).onResult(data);
    }

    /**
     * Hands the shared bean and the current days to both pages; called after each push that
     * changes them.
     */
    private void refreshPages() {
        ((ControlFragment) mFragments.get(0)).resetPageData(thermostatBean, scheduleDayBeens);
        ((ScheduleFragment) mFragments.get(1)).freshenScheduleCurrentPage(programMode(), scheduleDayBeens);
    }

    /**
     * 推送: the device's state, work mode, online state and schedule days.
     */
    class LocalBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Pushes that arrive while the screen is not running are dropped; the next
            // framentOnResume asks the device again.
            if (!isRuning)
                return;
            Bundle extras = intent.getBundleExtra("pushKey");
            String message_type = extras == null ? null : extras.getString("message_type");
            // A push without a bundle or a message type is ignored.
            if (message_type == null)
                return;
            switch (message_type) {
                case "1":
                case "H":
                case "M":
                    // These pushes list many devices; only the entry whose id matches updates the
                    // work state, inside temperature and online state.
                    for (ThermostatBean bean : extras.<ThermostatBean>getParcelableArrayList("ListDevice")) {
                        if (bean.getDevice_id().equals(device_id)) {
                            thermostatBean.setTh_work(bean.getTh_work());
                            thermostatBean.setInside_temparature(bean.getInside_temparature());
                            setOnline(bean.isOnline());
                            refreshPages();
                        }
                    }
                    break;
                case "6":
                    ThermostatBean status = extras.getParcelable("device");
                    // This type carries only the online state of one device.
                    if (status != null && status.getDevice_id().equals(device_id)) {
                        setOnline(status.isOnline());
                    }
                    break;
                case "2":
                case "8":
                    ThermostatBean device = extras.getParcelable("device");
                    // A push for another device, or one without a device, ends handling here.
                    if (device == null || !device.getDevice_id().equals(device_id))
                        return;
                    thermostatBean.setWork_mode(device.getWork_mode());
                    thermostatBean.setCurrent_temprature(device.getCurrent_temprature());
                    thermostatBean.setBoost_start(device.getBoost_start());
                    thermostatBean.setBoost_duration(device.getBoost_duration());
                    // Type "8" is the full state reply: it marks the state as arrived, which stops
                    // the retries, and also takes the work state, auto temperature and event
                    // count.
                    if ("8".equals(message_type)) {
                        recordRequestSussSchs[10] = true;
                        thermostatBean.setTh_work(device.getTh_work());
                        thermostatBean.setAutoTemp(device.getAutoTemp());
                        thermostatBean.setEvent_count(device.getEvent_count());
                        // A changed programme mode rebuilds the shown days and the schedule page's
                        // fragments for the new layout before the pages are refreshed.
                        if (!device.getProgram_mode().equals(thermostatBean.getProgram_mode())) {
                            thermostatBean.setProgram_mode(device.getProgram_mode());
                            initScheduleDayBeens(programMode(), thermostatBean.getEvent_count());
                            ScheduleFragment scheduleFragment = (ScheduleFragment) mFragments.get(1);
                            scheduleFragment.resetFragments(programMode());
                            scheduleFragment.resetCurrrentFragments();
                        }
                    }
                    // Any type "2" or "8" push from this device means it is online.
                    setOnline(true);
                    refreshPages();
                    break;
                case "4":
                case "9":
                    ScheduleDayBean day = (ScheduleDayBean) extras.getSerializable("ScheduleDayBean");
                    // Day numbers above 10 fall outside the ten slots and are ignored; day N fills
                    // slot N-1.
                    if (day == null || !device_id.equals(day.getDevice_id()) || day.getDay() > 10)
                        return;
                    recordRequestSussSchs[day.getDay() - 1] = true;
                    List<ScheduleBean> periods = day.getScheduleBeens();
                    // Keeps at most the day's own count of periods; for example, day 9 replaces
                    // slot 8, which mode 1 then shows as the weekend.
                    tenDayScheduleDayBeens.get(day.getDay() - 1).setScheduleBeens(
                            new ArrayList<>(periods.subList(0, Math.min(day.getCount(), periods.size()))));
                    // Rebuilds with the bean's event count, so a day sent with more periods than
                    // that count is trimmed again here.
                    initScheduleDayBeens(programMode(), thermostatBean.getEvent_count());
                    refreshPages();
                    break;
            }
        }
    }

    private void setOnline(boolean online) {
        // Read before the overwrite, so the back-online toast appears only on a change from
        // offline to online.
        boolean wasOnline = thermostatBean.isOnline();
        thermostatBean.setOnline(online);
        if (online) {
            if (notNolineAlert != null && notNolineAlert.isShowing()) {
                notNolineAlert.dismiss();
            }
            if (!wasOnline) {
                showToast(R.string.device_onlining);
            }
        } else if (notNolineAlert == null || !notNolineAlert.isShowing()) {
            ((ControlFragment) mFragments.get(0)).notOnline();
            // A new dialog is made only when none is showing, and the control page is told it is
            // offline first.
            notNolineAlert = new AlertView(getString(R.string.message), getString(R.string.device_no_online), null,
                    new String[]{"YES"}, null, this, AlertView.Style.Alert, null);
            notNolineAlert.show();
        }
    }
}

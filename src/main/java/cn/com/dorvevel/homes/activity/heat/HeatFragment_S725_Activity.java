/*
 * Shows one thermostat in two pager tabs, a control page and a schedule page, and keeps both in
 * step with the device. The thermostat bean from the launching intent is the shared state. Push
 * broadcasts, HTTP replies and results from child screens all write into that bean and into a
 * ten-day schedule list, then redraw whichever fragment is affected. A handler drives polling:
 * about every 15 seconds it asks the device for the first day schedule or work mode still marked
 * unanswered, and restarts the TCP thread when too many polls go unanswered. Touches are swallowed
 * while the device is offline or switched off, and the bean is handed back to the caller on exit.
 */
package cn.com.dorvevel.homes.activity.heat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.com.dorvevel.homes.MyApplication;
import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity;
import cn.com.dorvevel.homes.bean.BaseMessage;
import cn.com.dorvevel.homes.bean.DeviceBeans;
import cn.com.dorvevel.homes.bean.ProgrammeBean;
import cn.com.dorvevel.homes.bean.ScheduleBean;
import cn.com.dorvevel.homes.bean.ScheduleDayBean;
import cn.com.dorvevel.homes.bean.ThermostatBean;
import cn.com.dorvevel.homes.fragment.heat.ControlFragment;
import cn.com.dorvevel.homes.fragment.heat.ControlFragmentS725;
import cn.com.dorvevel.homes.fragment.heat.ScheduleMiddleFragment;
import cn.com.dorvevel.homes.fragment.heat.Schedule_s725_Fragment;
import cn.com.dorvevel.homes.listener.FragmentOnresume;
import cn.com.dorvevel.homes.listener.NetworkReturnDataListener;
import cn.com.dorvevel.homes.net.NetworkHelp;
import cn.com.dorvevel.homes.push.PushManager;
import cn.com.dorvevel.homes.utils.ConstantsAPI;
import cn.com.dorvevel.homes.utils.NetUtils;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 温控器 s725
 */

public class HeatFragment_S725_Activity extends BaseToolBarActivity implements NetworkReturnDataListener, OnItemClickListener, OnDismissListener, FragmentOnresume {
    /**
     * Index 0 holds the control fragment and index 1 the schedule fragment. The adapter's getItem
     * returns these same instances, so mAdapter.getItem(0) and getItem(1) elsewhere reach the live
     * pages rather than new ones.
     */
    public List<Fragment> mFragments = new ArrayList<>();
    private List<String> listTitles;

    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    private ViewPager mViewPager;
    public MyFragmentPagerAdapter mAdapter;
    /**
     * Counts day-schedule polls sent while the network is connected. Every push update and each
     * onResume set it back to 0. Once it passes tcpRequestErrorCountMax, which happens on the
     * fifth send without an intervening push, the handler calls restartTcp and zeroes it.
     */
    public int tcpRequestErrorCount = 0;
    public int tcpRequestErrorCountMax = 4;
    public boolean isSchedule = true;
    /**
     * 温控器
     */
    public ThermostatBean thermostatBean;
    /**
     * Placeholder until onCreate copies the bean's device id into it; every HTTP request in this
     * class sends this value as "device_id".
     */
    public String device_id = "-1";
    /**
     * 设备未绑定
     */
    private AlertView unbindAlert;
    /**
     * The offline alert. showError and showUnbind each dismiss the other's alert first, so at most
     * one of the two is on screen. Several push handlers skip work while this one is showing.
     */
    private AlertView notNolineAlert;
    /**
     * 数据请求工具类
     */
    NetworkHelp networkHelp;
    /**
     * Handler message codes: 1 drives the repeating device poll and 2 rebuilds and redraws the
     * schedule. The handler also uses the bare codes 3, 4 and 11.
     */
    private final int what_getServiceData = 1;
    private final int what_getProgrammeByMode = 2;
    /**
     * 延迟6秒
     */
    private final int delayMillis_large = 6000;
    /**
     * 延迟1.5秒
     */
    private final int delayMillis_small = 1500;

    /**
     * Up to three day entries derived from tenDayScheduleDayBeens by initScheduleDayBeens; this is
     * the list passed to both fragments. It is cleared and refilled rather than replaced, so the
     * object held in this field stays the same after the first build.
     */
    public ArrayList<ScheduleDayBean> scheduleDayBeens;
    /**
     * Master copy of the ten day slots, indexed by day minus one. Push replies overwrite slot
     * fields here in place, and every rebuild of scheduleDayBeens copies from it.
     */
    public ArrayList<ScheduleDayBean> tenDayScheduleDayBeens;

    //初始化 schedule 数据 无时间
    public void initTenDaySchedule() {
        // Appends ten default day entries, each built from
        // ScheduleMiddleFragment.getScheduleData(4), and marks all eleven request flags done, so
        // polling sends nothing until a flag is cleared. Because it appends to an existing list,
        // it runs once, in onCreate, before initScheduleDayBeens reads the list.
        if (tenDayScheduleDayBeens == null) {
            tenDayScheduleDayBeens = new ArrayList<>();
        }
        for (int i = 0; i < 10; i++) {
            ArrayList<ScheduleBean> arrayList = ScheduleMiddleFragment.getScheduleData(4);
            ScheduleDayBean dayBean = new ScheduleDayBean();
            dayBean.setScheduleBeens(arrayList);
            tenDayScheduleDayBeens.add(dayBean);
            // Index i is day i+1's flag. Index 10, set just after the loop, is the work-mode flag
            // that getWorkMode clears.
            recordRequestSussSchs[i] = true;
        }
        recordRequestSussSchs[10] = true;

    }

    /**
     * Rebuilds scheduleDayBeens from the ten-day list. Heating starts at index 0 and cooling at
     * index 5, and at most three consecutive days are copied, each trimmed to its first four slots
     * and given count 4. For example, isCool true takes indexes 5, 6 and 7, while false takes 0, 1
     * and 2. Slots are new ScheduleBean objects, so later edits to the result do not touch the
     * ten-day list.
     */
    public void initScheduleDayBeens(boolean isCool, int count) {
        if (scheduleDayBeens == null) {
            scheduleDayBeens = new ArrayList<>();
        }
        scheduleDayBeens.clear();
        int minArg = 0;
        if (isCool) {
            minArg = 5;
        }
        ScheduleDayBean scheduleDayBean;

        ArrayList<ScheduleBean> schedules = new ArrayList<>();
        int min;
        int count2 = 0;
        for (int i = minArg; i < tenDayScheduleDayBeens.size(); i++) {
            ScheduleDayBean dayBean1 = tenDayScheduleDayBeens.get(i);
            int size = dayBean1.getScheduleBeens().size();
            min = 4;
            scheduleDayBean = new ScheduleDayBean();
            schedules = new ArrayList<>();
            for (int i1 = 0; i1 < min && i1 < size; i1++) {
                ScheduleBean bean = dayBean1.getScheduleBeens().get(i1);
                schedules.add(new ScheduleBean(bean.getStartTime(), bean.getEndTime(), bean.getTargetTemperature()));
            }
            scheduleDayBean.setCount(min);
            scheduleDayBean.setScheduleBeens(schedules);
            scheduleDayBeens.add(scheduleDayBean);
            count2++;
            // Stops after the third copied day even when more days remain in the ten-day list.
            if (count2 >= 3) {
                break;
            }
        }
    }

    @Override
    protected void initData() {
        // The receivers are only constructed here; each onReceive body does nothing while isRuning
        // is false.
        mLocalBroadcastReceiver = new LocalBroadcastReceiver();
        mTimeTickReceiver = new TimeTickReciver();
    }

    @Override
    protected void setTitleText() {
        zjToolbar.setNavigationIcon(R.drawable.selector_home);
        divider.setVisibility(View.VISIBLE);
        // Must follow setNavigationIcon: Toolbar creates its navigation button only once an icon
        // is set, and the reflective read needs that button to exist.
        reSetToolbarHeight(zjToolbar);

    }

    @Override
    protected void clickNavigation(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back, including the toolbar home icon through clickNavigation, hands the possibly
        // updated thermostat bean back to the caller under "ThermostatBean" with result code 33.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ThermostatBean", thermostatBean);
        intent.putExtras(bundle);
        setResult(33, intent);
        finish();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the clock that message 3 measures. onStop resets it, so the handler's "more than
        // 2 seconds" check counts from creation or from the last stop.
        creatTime = SystemClock.elapsedRealtime();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            thermostatBean = extras.getParcelable("ThermostatBean");
        } else {
            // An intent without extras gets a blank bean. The null check below still guards a
            // bundle that lacks the "ThermostatBean" key.
            thermostatBean = new ThermostatBean();
        }

        //初始化原始的schedule数据
        initTenDaySchedule();

        // Runs after initTenDaySchedule because initScheduleDayBeens below reads the ten-day list.
        if (thermostatBean != null) {
            device_id = thermostatBean.getDevice_id();
            zjTitle.setText(thermostatBean.getDevice_name());
            // Overwrites whatever error code arrived with the intent.
            thermostatBean.setError_code(-100);


            //初始化schedule数据
            int program_mode = 0;
            // A missing or non-numeric program mode falls back to 0. The bean is then rewritten
            // with the parsed number, so later "0", "1" and "2" string checks see a normalised
            // value; for example, "02" becomes "2".
            try {
                program_mode = Integer.parseInt(thermostatBean.getProgram_mode());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The event count is forced to 6 and the schedule view is built for heating until a
            // device reply says otherwise.
            thermostatBean.setEvent_count((byte)6);
            thermostatBean.setProgram_mode("" + program_mode);

            initScheduleDayBeens(false, 6);

        }
        networkHelp = new NetworkHelp();

        // initViews must run before the adapter is built, because the adapter's getCount and
        // getPageTitle read the mFragments and listTitles that initViews fills.
        mViewPager = (ViewPager) findViewById(R.id.my_viewpager);
        initViews();
        //设置页面缓存个数
        mViewPager.setOffscreenPageLimit(2);
        mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.setTabsFromPagerAdapter(mAdapter);
        // The tab strip's first child is the LinearLayout holding the tab views, so setting its
        // divider draws a vertical line between the tabs.
        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);   //设置分割线的模式
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int currentIndex;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                System.out.println("position==" + position);
                // Selecting a page redraws the options menu and refreshes the newly shown page
                // through switchPaged; positions other than 0 and 1 get only the menu redraw.
                invalidateOptionsMenu();
                switch (position) {
                    case 0:
                        switchPaged(0);
                        break;
                    case 1:
                        switchPaged(1);
                        break;
                }
                currentIndex = position;
            }
        });
    }

    /**
     * 初始化 TabLayout 和 ViewPager
     */
    private void initViews() {
        // Builds both tab titles and both fragments from the same bean instance.
        listTitles = new ArrayList<>();
        listTitles.add(getString(R.string.heathome_Control));
        listTitles.add(getString(R.string.heathome_Schedule));

        ControlFragmentS725 controlFragment = ControlFragmentS725.newInstance(thermostatBean);
        Schedule_s725_Fragment scheduleMiddleFragment = Schedule_s725_Fragment.newInstance(thermostatBean);

        mFragments.add(controlFragment);
        mFragments.add(scheduleMiddleFragment);
        for (int i = 0; i < listTitles.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(listTitles.get(i)));
        }
        // Puts the control page into its offline state before any device state has arrived; push
        // messages later switch the bean online.
        controlFragment.notOnline();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * 切换定时模式
     */
    public void switchProgrammeMode(int mode, boolean loading) {
        // The mode number is sent as "mode" and also passed as the request type. The reply is
        // therefore routed in onSuccessful, onNotData and onError by matching mode against the
        // SET_PROGRAMME_* request codes.
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("user_id", user_id);
        map.put("mode", mode + "");
        map.put("device_id", device_id);

        networkHelp.requestNet("https://www.heating-cloud.example/api/setProgrammeMode", map, this, BaseMessage.class, mode, loading);
    }

    /**
     * 切换定时模式(显示加载动画)
     */
    public void requestSetProgrammeMode(int mode, boolean loading) {
        // Shows the loading animation first; onSuccessful, onNotData and onError dismiss it when
        // loading is true.
        if(loading)showAVLoading();
        switchProgrammeMode(mode, loading);

    }

    /**
     * 设置定时状态
     *
     * @param mode    类型 4 (4个时间段) 6 (6个时间段)
     * @param reqType 返回
     * @param loading 加载动画
     */
    public void requestSetProgrammeEvent(int mode, int reqType, boolean loading) {
        // item_count carries the mode argument. "day" is added only when page 1 is the schedule
        // fragment, and is taken from the day that page currently shows. reqType picks the success
        // or failure toast in the callbacks.
        if(loading)showAVLoading();
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("user_id", user_id);
        map.put("item_count", mode + "");
        map.put("device_id", device_id);
        Fragment fragment = mAdapter.getItem(1);
        if (fragment != null && fragment instanceof Schedule_s725_Fragment) {
            Schedule_s725_Fragment middleFragment = (Schedule_s725_Fragment) fragment;
            map.put("day", middleFragment.getDay() + "");

        }
        networkHelp.requestNet("https://www.heating-cloud.example/api/setProgrammeItemCountMode", map, this, BaseMessage.class, reqType, loading);
    }

    /**
     * 获取当前定时模式的数据
     */
    public void requestSchedule(int reqType, boolean loading) {
        // With reqType -1, the request code is chosen from the bean's program mode: "0" gives
        // PROGRAMME_SINGLE_ALL, "1" PROGRAMME_FIVE_AND_TWO and "2" PROGRAMME_ALL_DAY, while any
        // other mode leaves -1. The mode string itself is sent as "mode" in every case.
        Map<String, String> map = new HashMap();
        map.put("token", token);
        map.put("user_id", user_id);
        map.put("device_id", device_id);
        if (reqType == -1) {
            if ("0".equals(thermostatBean.getProgram_mode()))
                reqType = ConstantsAPI.RequestCode.PROGRAMME_SINGLE_ALL;
            else if ("1".equals(thermostatBean.getProgram_mode())) {
                reqType = ConstantsAPI.RequestCode.PROGRAMME_FIVE_AND_TWO;
            } else if ("2".equals(thermostatBean.getProgram_mode())) {
                reqType = ConstantsAPI.RequestCode.PROGRAMME_ALL_DAY;
            }
        }
        map.put("mode", thermostatBean.getProgram_mode());
        networkHelp.requestNet("https://www.heating-cloud.example/api/getProgrammeByMode", map, this, ProgrammeBean.class, reqType, loading);
    }

    /**
     * When the cooling flag differs from the schedule page's own flag, that page's inner pages are
     * rebuilt and reset before the new day list is shown. Otherwise only the current page's data
     * is replaced.
     */
    public void freshenSchedule_s725_Fragment(boolean isCool, ArrayList<ScheduleDayBean> scheduleDayBeens) {
        Fragment fragment = mAdapter.getItem(1);
        if (fragment != null && fragment instanceof Schedule_s725_Fragment) {
            Schedule_s725_Fragment scheduleFragment = (Schedule_s725_Fragment) fragment;
            if (isCool != scheduleFragment.isCool) {
                scheduleFragment.resetFragments(isCool);
                scheduleFragment.resetCurrrentFragments(true);
            }
            scheduleFragment.freshenScheduleCurrentPage(isCool, scheduleDayBeens);
        }
    }

    /**
     * 获取最新的温控器数据
     *
     * @param reqType 请求类型
     * @param loading 加载动画
     */
    public void requestDeviceDataByDeviceId(int reqType, boolean loading) {
        // Fetches the device record over HTTP, parsed as DeviceBeans; reqType is passed back
        // unchanged to the callbacks.
        Map<String, String> map = new HashMap();
        map.put("token", token);
        map.put("user_id", user_id);
        map.put("device_id", device_id);
        networkHelp.requestNet("https://www.heating-cloud.example/api/getDeviceByDid", map, this, DeviceBeans.class, reqType, loading);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resets the creation clock, so after returning, message 3 measures seconds since the
        // activity stopped.
        creatTime = SystemClock.elapsedRealtime();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the application-wide id of the device being controlled while paused; onResume
        // sets it again.
        MyApplication.currentControDeId = "";
    }

    /**
     * 重启tcp
     */
    public void restartTcp() {
        // The TCP thread is restarted only while the activity is running; after that the call does
        // nothing.
        if (isRuning) {
            MyApplication.getInstance().startTpcThread();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Marks that a child screen returned, which makes the next framentOnResume skip its
        // delayed schedule rebuild (message 3). The result itself is not processed here but is
        // sent to the handler as message 11 two seconds later.
        isOnActivityResult = true;
        super.onActivityResult(requestCode, resultCode, data);
        Message obtain = Message.obtain();
        obtain.obj = data;
        obtain.what = 11;
        handler.sendMessageDelayed(obtain, 2000);
    }

    /**
     * Applies push updates for this thermostat. Each broadcast carries a "pushKey" bundle whose
     * message_type selects the branch. Updates are ignored while not running. Any exception
     * inside, such as a short id passed to substring or a failed parse, is caught and printed,
     * which ends handling of that message.
     */
    class LocalBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isRuning)
                return;
            try {
                String action = intent.getAction();
                if ("cn.com.esi.home.tcp.updata".equals(action)) {
                    //如果是推送的数据
                    tcpRequestErrorCount = 0;
                    Bundle extras = intent.getBundleExtra("pushKey");
                    if (extras != null) {
                        String message_type = extras.getString("message_type");
                        if (message_type != null) {
                            ArrayList<ThermostatBean> listDevice;
                            switch (message_type) {
                                //设备列表
                                case "1":
                                case "H":
                                case "M":
                                    listDevice = extras.getParcelableArrayList("ListDevice");
                                    if (listDevice != null && listDevice.size() > 0) {
                                        //判断是否是当前网关下
                                        String receiveDeviceId = listDevice.get(0).getDevice_id().substring(0, 10);
                                        String nowId = thermostatBean.getDevice_id().substring(0, 10);
                                        if (!receiveDeviceId.equals(nowId))
                                            return;

                                        int i = 0;
                                        // i is declared outside the loop so that, afterwards, i
                                        // equal to listDevice.size() means this device was not in
                                        // the list.
                                        for (; i < listDevice.size(); i++) {
                                            ThermostatBean thermostatBean1 = listDevice.get(i);
                                            if (thermostatBean1 != null) {
                                                if (thermostatBean1.getDevice_id().equals(thermostatBean.getDevice_id())) {
                                                    thermostatBean.setTh_work(thermostatBean1.getTh_work());
                                                    thermostatBean.setInside_temparature(thermostatBean1.getInside_temparature());
                                                    thermostatBean.setDisOnOff(thermostatBean1.getDisOnOff());
                                                    // The auto temperature is copied only when the work
                                                    // mode is "0".
                                                    if ("0".equals(thermostatBean.getWork_mode())) {
                                                        thermostatBean.setAutoTemp(thermostatBean1.getAutoTemp());
                                                    }
                                                    Fragment fragment1 = mAdapter.getCurrentFragment();
                                                    if (fragment1 != null && fragment1 instanceof ControlFragmentS725) {
                                                        ControlFragmentS725 middleFragment = (ControlFragmentS725) fragment1;
                                                        middleFragment.resetPageData(thermostatBean, scheduleDayBeens);
                                                    } else if (fragment1 != null && fragment1 instanceof Schedule_s725_Fragment) {
                                                        Schedule_s725_Fragment scheduleFragment = (Schedule_s725_Fragment) fragment1;
                                                        //制冷/制热未变化时保留页面状态只更换数据
                                                        boolean isFresh = true;
                                                        if (scheduleFragment.isCool != thermostatBean.isCool())
                                                            isFresh = false;
                                                        scheduleFragment.resetFragments(thermostatBean.isCool());
                                                        scheduleFragment.resetCurrrentFragments(isFresh);
                                                    }


                                                    // Offline to online dismisses the offline alert and
                                                    // shows a toast. Online to offline puts the control
                                                    // page into its offline state and shows the offline
                                                    // alert, unless that alert is already up, in which
                                                    // case onReceive returns at once.
                                                    if (!thermostatBean.isOnline()) {
                                                        thermostatBean.setOnline(thermostatBean1.isOnline());
                                                        if (thermostatBean.isOnline()) {
                                                            if (notNolineAlert != null && notNolineAlert.isShowing()) {
                                                                notNolineAlert.dismiss();
                                                            }
                                                            if (thermostatBean.isOnline()) {
                                                                showToast(getString(R.string.device_onlining));
                                                            }
                                                        }
                                                    } else {
                                                        thermostatBean.setOnline(thermostatBean1.isOnline());
                                                        if (notNolineAlert != null && notNolineAlert.isShowing())
                                                            return;
                                                        if (!thermostatBean.isOnline()) {
                                                            Fragment fragment = mAdapter.getItem(0);
                                                            if (fragment != null && fragment instanceof ControlFragmentS725) {
                                                                ControlFragmentS725 controlFragment = (ControlFragmentS725) fragment;
                                                                controlFragment.notOnline();
                                                            }
                                                            showError(getString(R.string.message), getString(R.string.device_no_online));
                                                        }
                                                    }
                                                    // Stops the search at the first matching device,
                                                    // which keeps i below the list size.
                                                    break;
                                                }
                                            }
                                        }
                                        //列表中没有当前设备
                                        if (i >= listDevice.size()) {
                                            if (unbindAlert == null || !unbindAlert.isShowing()) {
                                                showUnbind(getString(R.string.message), getString(R.string.device_undinded));
                                            }
                                        }
                                    }
                                    break;
                                //网关未绑定
                                case "7":
                                    String gatewayId3 = extras.getString("gatewayId");
                                    // Only a ten-character gateway id equal to this device's first
                                    // ten characters brings up the unbind alert.
                                    if (gatewayId3 != null && gatewayId3.length() == 10) {
                                        if (gatewayId3.equals(thermostatBean.getDevice_id().substring(0, 10))) {
                                            if (unbindAlert == null || !unbindAlert.isShowing()) {
                                                showUnbind(getString(R.string.message), getString(R.string.device_undinded));
                                            }
                                        }
                                    }
                                    break;
                                case "d": //设备未绑定
                                case "D":
                                    String deviceId_DEVICE_NO_BIND = extras.getString("d");
                                    if (thermostatBean.getDevice_id().equals(deviceId_DEVICE_NO_BIND)) {
                                        //设备未绑定
                                        if (unbindAlert == null || (unbindAlert != null && !unbindAlert.isShowing())) {
                                            showUnbind(getString(R.string.message), getString(R.string.device_undinded));
                                        }
                                    }
                                    break;

                                case "6"://在线状态
                                    ThermostatBean status = extras.getParcelable("device");
                                    if (status != null) {

                                        String subgatewayserial = status.getDevice_id();
                                        // Status ids of any length other than twelve characters
                                        // are ignored, as are ids whose first ten characters
                                        // differ from this device's.
                                        if (subgatewayserial != null && subgatewayserial.length() == 12) {
                                            if (!status.getDevice_id().substring(0, 10).equals(thermostatBean.getDevice_id().substring(0, 10))) {
                                                return;
                                            }
                                            if (!status.isOnline()) {//离线
                                                // An offline status whose last two characters are
                                                // "00" is treated the same as one carrying this
                                                // device's exact id. An online status counts only
                                                // when it carries the exact id.
                                                if ("00".equals(status.getDevice_id().substring(10)) ||
                                                        status.getDevice_id().equals(thermostatBean.getDevice_id())) {
                                                    if (thermostatBean.isOnline()) {
                                                        thermostatBean.setOnline(false);
                                                        Fragment fragment = mAdapter.getItem(0);
                                                        if (fragment != null && fragment instanceof ControlFragmentS725) {
                                                            ControlFragmentS725 controlFragment = (ControlFragmentS725) fragment;
                                                            controlFragment.notOnline();
                                                        }
                                                        // Inside the switch, break skips showing a second
                                                        // offline alert when one is already visible; the
                                                        // bean has already been marked offline.
                                                        if (notNolineAlert != null && notNolineAlert.isShowing())
                                                            break;
                                                        showError(getString(R.string.message), getString(R.string.device_no_online));
                                                    }
                                                }

                                            } else {
                                                if (status.getDevice_id().equals(thermostatBean.getDevice_id()) && !thermostatBean.isOnline()) {
                                                    thermostatBean.setOnline(true);
                                                    if (notNolineAlert != null && notNolineAlert.isShowing()) {
                                                        notNolineAlert.dismiss();
                                                    }
                                                    if (thermostatBean.isOnline()) {
                                                        showToast(getString(R.string.device_onlining));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    break;

                                case "2":
                                    ThermostatBean device2 = extras.getParcelable("device");
                                    if (device2 != null && device2.getDevice_id().equals(thermostatBean.getDevice_id())) {
                                        // Copies power, work mode, current temperature and boost
                                        // fields. In work mode "0", the reported current
                                        // temperature also becomes the auto temperature. Only the
                                        // visible page is redrawn, and only when it is the control
                                        // page.
                                        device2.setDevice_type(thermostatBean.getDevice_type());
                                        thermostatBean.setDisOnOff(device2.getDisOnOff());
                                        thermostatBean.setWork_mode(device2.getWork_mode());
                                        thermostatBean.setCurrent_temprature(device2.getCurrent_temprature());
                                        thermostatBean.setBoost_start(device2.getBoost_start());
                                        if ("0".equals(device2.getWork_mode())) {
                                            thermostatBean.setAutoTemp(device2.getCurrent_temprature());
                                        }
                                        thermostatBean.setBoost_duration(device2.getBoost_duration());
                                        Fragment fragment1 = mAdapter.getCurrentFragment();
                                        if (fragment1 != null && fragment1 instanceof ControlFragmentS725) {
                                            ControlFragmentS725 middleFragment = (ControlFragmentS725) fragment1;
                                            middleFragment.resetPageData(thermostatBean, scheduleDayBeens);
                                        }
                                    }
                                    break;

                                case "3"://定时模式和时间段个数
                                    ThermostatBean device3 = extras.getParcelable("device");
                                    if (device3 != null && device3.getDevice_id().equals(thermostatBean.getDevice_id())) {
                                        device3.setDevice_type(thermostatBean.getDevice_type());
                                        // The program mode and event count come from the device;
                                        // the schedule page is then reset without keeping its page
                                        // state.
                                        thermostatBean.setProgram_mode(device3.getProgram_mode());
                                        thermostatBean.setEvent_count(device3.getEvent_count());
                                        Fragment fragment3 = mAdapter.getItem(1);
                                        if (fragment3 != null && fragment3 instanceof Schedule_s725_Fragment) {
                                            Schedule_s725_Fragment scheduleFragment = (Schedule_s725_Fragment) fragment3;
                                            //模式不是数字时抛出异常，不刷新页面
                                            if (thermostatBean != null) {
                                                Integer.parseInt(thermostatBean.getProgram_mode());
                                            }
                                            scheduleFragment.resetCurrrentFragments(false);
                                        }
                                    }
                                    break;

                                case "9":
                                case "4":
                                case "A":
                                case "a":
                                    // Day-schedule replies, where getDay() is 1-based, so type "9"
                                    // marks flag day-1 as answered. The event count is taken from
                                    // the reply in every case, but slots are applied only when the
                                    // count is above 3.
                                    ScheduleDayBean scheduleDayBean1 = (ScheduleDayBean) extras.getSerializable("ScheduleDayBean");
                                    if (scheduleDayBean1 != null) {
                                        if (message_type.equals("9")) {
                                            recordRequestSussSchs[scheduleDayBean1.getDay() - 1] = true;
                                        }
                                        thermostatBean.setEvent_count((byte) scheduleDayBean1.getCount());
                                        List<ScheduleBean> scheduleBeens = scheduleDayBean1.getScheduleBeens();

                                        if (scheduleDayBean1.getCount() > 3) {
                                            ScheduleBean scheduleBean1 = null;
                                            ScheduleBean scheduleBean = null;
                                            // For days 1 to 9, the last two received slots are
                                            // removed from the list, and the second-to-last is
                                            // kept in scheduleBean1 to be written into the first
                                            // slot of the next day. Day 10 keeps its list and
                                            // carries nothing forward. Example: day 3 with six
                                            // slots drops slots 6 and 5, copies the remaining
                                            // first slots into index 2, and writes slot 5 into
                                            // index 3's first slot.
                                            if (scheduleDayBean1.day == 10) {//当前为10天

                                            } else {
                                                scheduleBean = scheduleBeens.get(scheduleBeens.size() - 1);
                                                scheduleBeens.remove(scheduleBeens.size() - 1);
                                                scheduleBean1 = scheduleBeens.get(scheduleBeens.size() - 1);
                                                scheduleBeens.remove(scheduleBeens.size() - 1);
                                            }
                                            ScheduleDayBean dayBean = tenDayScheduleDayBeens.get(scheduleDayBean1.day - 1);
                                            int size1 = dayBean.getScheduleBeens().size();
                                            // Copies field by field into the existing ten-day
                                            // entry, up to the shorter of its stored slot count
                                            // and the reported count. The stored list's length is
                                            // never changed here.
                                            for (int i = 0; i < size1 && i < scheduleDayBean1.getCount(); i++) {
                                                //设置原始的schedule数据
                                                dayBean.getScheduleBeens().get(i).setStartTime(scheduleBeens.get(i).getStartTime());
                                                dayBean.getScheduleBeens().get(i).setEndTime(scheduleBeens.get(i).getEndTime());
                                                dayBean.getScheduleBeens().get(i).setTargetTemperature(scheduleBeens.get(i).getTargetTemperature());
                                            }
                                            // dayBean now points to the following day; the slot
                                            // written there is the second-to-last one removed from
                                            // the reply.
                                            if (scheduleDayBean1.day < 10) {
                                                dayBean = tenDayScheduleDayBeens.get(scheduleDayBean1.day);
                                            }
                                            if (scheduleDayBean1.getCount() > 0 && scheduleBean1 != null && scheduleDayBean1.day < 10) {
                                                dayBean.getScheduleBeens().get(0).setStartTime(scheduleBean1.getStartTime());
                                                dayBean.getScheduleBeens().get(0).setEndTime(scheduleBean1.getEndTime());
                                                dayBean.getScheduleBeens().get(0).setTargetTemperature(scheduleBean1.getTargetTemperature());
                                            }
                                            // After the ten-day list changes, the three-day view
                                            // is rebuilt and pushed to the schedule page. The
                                            // control page then has isModifyTemp cleared before it
                                            // redraws from the new view.
                                            initScheduleDayBeens(thermostatBean.isCool(), thermostatBean.getEvent_count());
                                            //修改成功刷新schedule页面数据
                                            freshenSchedule_s725_Fragment(thermostatBean.isCool(), scheduleDayBeens);

                                            Fragment fragment1 = mAdapter.getItem(0);
                                            if (fragment1 != null && fragment1 instanceof ControlFragmentS725) {
                                                ControlFragmentS725 middleFragment = (ControlFragmentS725) fragment1;
                                                middleFragment.isModifyTemp = false;
                                                middleFragment.resetPageData(thermostatBean, scheduleDayBeens);
                                            }
                                        }

                                    }
                                    break;


                                case "8"://返回的当前的时间数据
                                case "L":
                                    // Work-mode reply. Flag 10 is marked answered before the
                                    // device check, so a reply for another device also stops the
                                    // work-mode poll. For this device, the whole set of state
                                    // fields is copied, including program mode, event count and
                                    // auto temperature, and the control page is redrawn.
                                    recordRequestSussSchs[10] = true;
                                    ThermostatBean device11 = extras.getParcelable("device");
                                    if (device11 != null && device11.getDevice_id().equals(thermostatBean.getDevice_id())) {


                                        device11.setDevice_type(thermostatBean.getDevice_type());
                                        thermostatBean.setDisOnOff(device11.getDisOnOff());
                                        thermostatBean.setWork_mode(device11.getWork_mode());
                                        thermostatBean.setTh_work(device11.getTh_work());
                                        thermostatBean.setBoost_start(device11.getBoost_start());
                                        thermostatBean.setBoost_duration(device11.getBoost_duration());
                                        thermostatBean.setProgram_mode(device11.getProgram_mode());

                                        thermostatBean.setEvent_count(device11.getEvent_count());
                                        thermostatBean.setCurrent_temprature(device11.getCurrent_temprature());
                                        thermostatBean.setAutoTemp(device11.getAutoTemp());
                                        Fragment fragment11 = mAdapter.getItem(0);
                                        if (fragment11 != null && fragment11 instanceof ControlFragmentS725) {
                                            ControlFragmentS725 middleFragment = (ControlFragmentS725) fragment11;
                                            middleFragment.isModifyTemp = false;
                                            middleFragment.resetPageData(thermostatBean, scheduleDayBeens);
                                        }
                                    }
                                    break;

                                case "5":
                                    ThermostatBean wm = extras.getParcelable("device");
                                    if (wm != null) {
                                        if (wm.getDevice_id().equals(thermostatBean.getDevice_id())) {
                                            // Forces the work mode to "6" whatever the message
                                            // holds and copies only the current temperature. The
                                            // redraw happens only when the control page is the
                                            // visible page.
                                            thermostatBean.setWork_mode("6");
                                            wm.setDevice_type(thermostatBean.getDevice_type());
                                            thermostatBean.setCurrent_temprature(wm.getCurrent_temprature());
                                            Fragment fragment = mAdapter.getCurrentFragment();
                                            if (fragment != null && fragment instanceof ControlFragmentS725) {
                                                ControlFragmentS725 middleFragment = (ControlFragmentS725) fragment;
                                                middleFragment.resetPageData(thermostatBean, scheduleDayBeens);
                                            }

                                        }
                                    }

                                    break;


                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 监听时间改变
     */
    private class TimeTickReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isRuning)
                return;
            // ACTION_TIME_TICK arrives from the system once a minute. The current bean and day
            // list are passed to page 0 each minute, but only when that page is a ControlFragment.
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                //刷新
                if (thermostatBean == null) {
                    return;
                }
                Fragment item = mAdapter.getItem(0);
                if (item != null && item instanceof ControlFragment) {
                    ControlFragment controlFragment = (ControlFragment) item;
                    controlFragment.resetPageData(thermostatBean, scheduleDayBeens);
                }
            }
        }
    }

    public void onRefreshScheduleMiddleFragment() {
        Fragment fragment = mAdapter.getItem(1);
        if (fragment != null && fragment instanceof Schedule_s725_Fragment) {
            Schedule_s725_Fragment scheduleFragment = (Schedule_s725_Fragment) fragment;
            // Asks the schedule page to send the schedule of the day it currently shows.
            scheduleFragment.sendSchedule(scheduleFragment.getDay());
        }
    }

    public void swithPage(int position) {
        // When the position changes, the pager fires onPageSelected, so positions 0 and 1 also go
        // through switchPaged.
        mViewPager.setCurrentItem(position);
    }

    /**
     * Pager adapter over the fixed mFragments list that also remembers the page made primary.
     * Several push handlers redraw only getCurrentFragment, which stays null until the pager first
     * calls setPrimaryItem.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        public Fragment currentFragment;
        /**
         * Added to every item id and set to the construction time. Each adapter instance therefore
         * produces different ids, and so different FragmentPagerAdapter tags, from an earlier
         * instance. Tag lookups then miss fragments left over from before recreation, and the
         * instances from getItem are attached instead.
         */
        public long fragmentItemId = 1;

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentItemId = System.currentTimeMillis();
        }

        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position) + fragmentItemId;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public void setPrimaryItem(final ViewGroup container, final int position, final Object object) {
            // Records the fragment the pager has made primary, which is the visible page once
            // scrolling settles.
            currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions beyond listTitles fall back to the default title.
            if (position < listTitles.size()) {
                return listTitles.get(position);
            }
            return super.getPageTitle(position);
        }
    }

    /**
     * 网络数据返回
     * 成功
     *
     * @param response
     * @param reqType
     */
    @Override
    public void onSuccessful(Object response, int reqType, boolean loading) {

        // The loading animation is dismissed before the isRuning check, so a reply that arrives
        // after the activity stops still closes it.
        if (loading)
            super.dismissAVLoading();
        if (!isRuning) {
            return;
        }
        try {
            switch (reqType) {
                case ConstantsAPI.RequestCode.SET_PROGRAMME_SINGLE_DAY:
                case ConstantsAPI.RequestCode.SET_PROGRAMME_FIVE_AND_TWO:
                case ConstantsAPI.RequestCode.SET_PROGRAMME_ALL_DAY:
                    // Maps the request code back to a program mode: SET_PROGRAMME_SINGLE_DAY gives
                    // "0", SET_PROGRAMME_FIVE_AND_TWO "1", and the remaining code "2". On success
                    // the bean is updated, but the schedule page is reset and the success toast
                    // shown only when that page is visible.
                    int v = 2;
                    if (reqType == ConstantsAPI.RequestCode.SET_PROGRAMME_SINGLE_DAY) {
                        v = 0;
                    } else if (reqType == ConstantsAPI.RequestCode.SET_PROGRAMME_FIVE_AND_TWO) {
                        v = 1;
                    } else
                        v = 2;
                    BaseMessage baseMessage0_1 = (BaseMessage) response;
                    if (baseMessage0_1.isStatus()) {
                        if (thermostatBean != null) {
                            thermostatBean.setProgram_mode(v + "");
                        }
                        Fragment fragment = mAdapter.getCurrentFragment();
                        if (fragment != null && fragment instanceof Schedule_s725_Fragment) {
                            Schedule_s725_Fragment scheduleMiddleFragment = (Schedule_s725_Fragment) fragment;
                            scheduleMiddleFragment.resetCurrrentFragments(false);
                            Toast.makeText(this, R.string.switch_program_mode_success, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, R.string.switch_program_mode_fail, Toast.LENGTH_SHORT).show();
                    }
                    break;

                case ConstantsAPI.RequestCode.SET_PROGRAMME_ITEM_COUNT_4:
                case ConstantsAPI.RequestCode.SET_PROGRAMME_ITEM_COUNT_6:
                    // Item-count replies only show a toast chosen by request code and status; no
                    // state changes.
                    BaseMessage baseMessage4 = (BaseMessage) response;
                    if (baseMessage4.isStatus()) {
                        if (reqType == ConstantsAPI.RequestCode.SET_PROGRAMME_ITEM_COUNT_4) {
                            showToast(R.string.program_events4_success);
                        } else {
                            showToast(R.string.program_events6_success);
                        }
                    } else {
                        if (reqType == ConstantsAPI.RequestCode.SET_PROGRAMME_ITEM_COUNT_4) {
                            showToast(R.string.program_events4_fail);
                        } else {
                            showToast(R.string.program_events6_fail);
                        }
                    }
                    break;
                case ConstantsAPI.RequestCode.QUERYCLIENTTCPONLINE://查询 tcp是否在线
                    // A false status starts the TCP thread again, while a true status only logs.
                    BaseMessage message = (BaseMessage) response;
                    if (!message.isStatus()) {
                        Log.i("liangpush", "TCP unonline------------------>");
                        MyApplication.getInstance().startTpcThread();
                    } else {
                        Log.i("liangpush", "TCP online----------------------->");
                    }
                    break;


            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("liangming", e.getMessage());
        }
    }

    /**
     * 网络数据返回
     * 没有数据
     *
     * @param reqType
     */
    @Override
    public void onNotData(int reqType, boolean loading) {
        // Request codes not listed here only close the loading animation, which is done last so it
        // happens for every code.
        switch (reqType) {
            case ConstantsAPI.RequestCode.SET_PROGRAMME_SINGLE_DAY:
            case ConstantsAPI.RequestCode.SET_PROGRAMME_FIVE_AND_TWO:
            case ConstantsAPI.RequestCode.SET_PROGRAMME_ALL_DAY:
                showToast(R.string.switch_program_mode_fail);//切换定时模式
                break;
            case ConstantsAPI.RequestCode.SET_PROGRAMME_ITEM_COUNT_4:
                showToast(R.string.program_events4_fail);
                break;
            case ConstantsAPI.RequestCode.SET_PROGRAMME_ITEM_COUNT_6:
                showToast(R.string.program_events6_fail);
                break;

            case ConstantsAPI.RequestCode.PROGRAMME_SINGLE_ALL:
             showToast("getProgrammeByMode 没有数据");
                break;
        }
        if (loading)
            super.dismissAVLoading();
    }

    @Override
    public void onError(int code, String error, int reqType, boolean loading) {
        Log.i("liangming", "onError" + error);
        // Mode-switch failures show a toast only when the request used the loading animation,
        // adding retDetail's text for the error code. Item-count failures show a toast regardless.
        switch (reqType) {
            case ConstantsAPI.RequestCode.SET_PROGRAMME_SINGLE_DAY:
            case ConstantsAPI.RequestCode.SET_PROGRAMME_FIVE_AND_TWO:
            case ConstantsAPI.RequestCode.SET_PROGRAMME_ALL_DAY:
                if (loading)
                    Toast.makeText(this, getString(R.string.switch_program_mode_fail) + "---" + retDetail(code), Toast.LENGTH_SHORT).show();//切换定时模式
                break;
            case ConstantsAPI.RequestCode.SET_PROGRAMME_ITEM_COUNT_4:
                showToast(R.string.program_events4_fail);
                break;
            case ConstantsAPI.RequestCode.SET_PROGRAMME_ITEM_COUNT_6:
                showToast(R.string.program_events6_fail);
                break;
            case ConstantsAPI.RequestCode.PROGRAMME_SINGLE_ALL:
                if (loading)
                    showToast(retDetail(code));
                break;
        }
        if (loading)
            super.dismissAVLoading();
    }

    @Override
    public void onDismiss(Object o) {

    }

    @Override
    public void onItemClick(Object o, int position) {
        // Only the first button of the unbind alert closes the activity; the same button on the
        // offline alert does not.
        if (position == 0) {
            if (o == unbindAlert && isRuning) {
                finish();
            }
        }
    }

    /**
     * 显示设备离线
     *
     * @param title1
     * @param content
     */
    public void showError(String title1, String content) {
        // Replaces any showing unbind alert with a new offline alert; this activity receives both
        // its click and dismiss callbacks.
        if (unbindAlert != null && unbindAlert.isShowing()) {
            unbindAlert.dismiss();
            unbindAlert = null;
        }
        notNolineAlert = new AlertView(title1, content, null,
                new String[]{"YES"},
                null,
                this,
                AlertView.Style.Alert, this);
        notNolineAlert.show();
    }

    /**
     * 显示未绑定
     *
     * @param title1
     * @param content
     */
    public void showUnbind(String title1, String content) {
        // Mirror of showError: it removes a showing offline alert and forgets it, so the offline
        // checks in the push handlers see no alert.
        if (notNolineAlert != null && notNolineAlert.isShowing()) {
            notNolineAlert.dismiss();
            notNolineAlert = null;
        }
        unbindAlert = new AlertView(title1, content, null,
                new String[]{"YES"},
                null,
                this,
                AlertView.Style.Alert, this);
        unbindAlert.show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the foreground zeroes the poll counter and publishes this device's id as
        // the one being controlled.
        tcpRequestErrorCount = 0;
        MyApplication.currentControDeId = thermostatBean.getDevice_id();
    }

    /**
     * Refreshes the control page from the bean, checks the TCP connection and asks for the work
     * mode. It then schedules message 3 after 3 seconds to rebuild the schedule view, skipped once
     * after a child screen returned, and the poll after 1500 + 2500 = 4000 ms. Pending copies of
     * each are removed first, so repeated calls do not stack parallel poll loops.
     */
    @Override
    public void framentOnResume() {
        Fragment fragment = mAdapter.getItem(0);
        if (fragment != null && fragment instanceof ControlFragmentS725) {
            ControlFragmentS725 fragmentS725 = (ControlFragmentS725) fragment;
            fragmentS725.resetPageData(thermostatBean, scheduleDayBeens);
        }
        //获取最新数据
        queryClientTcpOnline();
        getWorkMode();
        if (!isOnActivityResult) {
            handler.removeMessages(3);
            handler.sendEmptyMessageDelayed(3, 3000);
        }
        // One-shot: only the first resume after a result skips message 3.
        isOnActivityResult = false;
        handler.removeMessages(what_getServiceData);
        handler.sendEmptyMessageDelayed(what_getServiceData, delayMillis_small + 2500);
    }

    @Override
    protected void onDestroy() {
        // Removing every queued message ends the self-rescheduling poll and any pending result or
        // schedule messages before the activity goes away.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void freshenScheduleMiddleFragment() {
        Fragment fragment = mAdapter.getItem(1);
        if (fragment != null && fragment instanceof Schedule_s725_Fragment) {
            Schedule_s725_Fragment scheduleFragment = (Schedule_s725_Fragment) fragment;
        }
    }

    /**
     * Only a twenty-character TCP id is queried; otherwise nothing is sent. The reply comes back
     * without the loading animation under QUERYCLIENTTCPONLINE.
     */
    public void queryClientTcpOnline() {
        String tcp_user_id = MyApplication.getTcpUserId(user_id);
        if (tcp_user_id.length() == 20) {
            final Map<String, String> stringMap = new HashMap<>();
            stringMap.put("tcp_id", tcp_user_id);
            networkHelp.requestNet("https://www.heating-cloud.example/api/queryClientTcpOnline", stringMap, this, BaseMessage.class,
                    ConstantsAPI.RequestCode.QUERYCLIENTTCPONLINE, false);
        }
    }

    /**
     * Main-thread handler for the activity's timed work. Every message is ignored while not
     * running, and exceptions are caught and printed. If the poll branch throws before it
     * reschedules itself, the poll stops until the next framentOnResume or message 2 queues it
     * again.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (!isRuning)
                    return;
                if (msg.what == what_getServiceData) {

                    //请求所有的定时模式数据
                    for (int i = 0; i < recordRequestSussSchs.length; i++) {
                        if (!recordRequestSussSchs[i]) {
                            if (i < 10) {
                                String day = Integer.toHexString(i + 1);
                                String cmd = "&&122";
                                recordRequestSussSchs[i] = false;
                                PushManager.getInstance().sendMessage(cmd + thermostatBean.getDevice_id() + day);
                                if (NetUtils.isNetworkConnected(MyApplication.getInstance())) {
                                    // Sends are counted only while the network is up, so periods
                                    // without a connection do not trigger TCP restarts.
                                    tcpRequestErrorCount++;
                                    if (tcpRequestErrorCount > tcpRequestErrorCountMax) {
                                        restartTcp();
                                        tcpRequestErrorCount = 0;
                                    }
                                }
                                break;
                            } else {//查询当前工作模式
                                getWorkMode();
                                break;
                            }
                        }
                    }

                    // The poll always reschedules itself 15 seconds later, even when every flag is
                    // already set.
                    handler.sendEmptyMessageDelayed(what_getServiceData, 15000);
                } else if (msg.what == 11) {
                    // Delayed result from a child screen. The schedule page receives the whole
                    // intent through onResult. If the intent also carries a "ScheduleBean" list
                    // with a "day" index inside scheduleDayBeens, that entry's slots are replaced
                    // and the control page is redrawn. Example: day 1 replaces the second entry,
                    // while day -1, or day 3 with three entries, changes nothing.
                    Intent data = (Intent) msg.obj;
                    if (data != null) {
                        Schedule_s725_Fragment middleFragment = (Schedule_s725_Fragment) mAdapter.getItem(1);
                        if (middleFragment != null) {
                            onActivityResult = false;
                            middleFragment.onResult(data);
                        }
                        Fragment fragment1 = mAdapter.getItem(0);
                        if (fragment1 != null && fragment1 instanceof ControlFragmentS725) {
                            ControlFragmentS725 controlFragment = (ControlFragmentS725) fragment1;
                            ArrayList<ScheduleBean> listData = (ArrayList<ScheduleBean>) data.getSerializableExtra("ScheduleBean");

                            if (listData != null) {
                                int day1 = data.getIntExtra("day", -1);
                                if (day1 != -1 && scheduleDayBeens.size() > day1) {
                                    scheduleDayBeens.get(day1).setScheduleBeens(listData);
                                    controlFragment.resetPageData(thermostatBean, scheduleDayBeens);
                                }
                            }
                        }
                    }
                } else if (msg.what == what_getProgrammeByMode) {
                    // Message 2 rebuilds and shows the schedule, pushes the next poll 10 seconds
                    // out and asks for the work mode.
                    initScheduleDayBeens(thermostatBean.isCool(), thermostatBean.getEvent_count());
                    freshenSchedule_s725_Fragment(thermostatBean.isCool(), scheduleDayBeens);
                    handler.removeMessages(what_getServiceData);
                    handler.sendEmptyMessageDelayed(what_getServiceData, 10000);
                    //请求当前定时模式获取
                    getWorkMode();

                } else if (msg.what == 3) {
                    // pastTime is whole seconds since creation or the last stop, so the "more than
                    // 2" test needs at least 3000 ms. The schedule page is rebuilt and reset every
                    // time. Only after that delay does it also reload its current day, and message
                    // 4 follows 2 seconds later to ask for the work mode.
                    long nowTime = SystemClock.elapsedRealtime();
                    long pastTime = (nowTime - creatTime) / 1000;
                    initScheduleDayBeens(thermostatBean.isCool(), thermostatBean.getEvent_count());
                    freshenSchedule_s725_Fragment(thermostatBean.isCool(), scheduleDayBeens);
                    Fragment fragment0 = mAdapter.getItem(1);
                    if (fragment0 != null && fragment0 instanceof Schedule_s725_Fragment) {
                        Schedule_s725_Fragment scheduleFragment = (Schedule_s725_Fragment) fragment0;
                        scheduleFragment.resetFragments(thermostatBean.isCool());
                        scheduleFragment.resetCurrrentFragments(false);
                        scheduleFragment.freshenScheduleCurrentPage(thermostatBean.isCool(), scheduleDayBeens);
                        if (pastTime > 2) {
                            scheduleFragment.refurbishCurPageDate();
                            handler.removeMessages(4);
                            handler.sendEmptyMessageDelayed(4, 2000);

                        }
                    }
                } else if (msg.what == 4) {
                    getWorkMode();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    boolean onActivityResult = true;
    /**
     * True from onActivityResult until the next framentOnResume, which then skips queueing message
     * 3.
     */
    boolean isOnActivityResult = false;
    /**
     * activity 创建时的时间
     */
    long creatTime = 0;


    /**
     * true==完成 false==未完成
     */
    public boolean[] recordRequestSussSchs = new boolean[11];
    private final int WHAT_SCHEDULE = 1000;
    private final int WHAT_STRAT_TCP = 8889;

    /**
     * 设备离线或系统关闭时拦截触摸操作
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // While the bean is offline, every touch outside the toolbar navigation button is
        // swallowed with a toast, except while the offline alert is showing so its button can be
        // pressed. When the control page's system-off switch is checked, touches outside the
        // navigation button are swallowed silently. If mNavButtonView is null, inRangeOfView
        // returns false and the navigation button is blocked as well.
        if (thermostatBean != null && !thermostatBean.isOnline()) {
            if (notNolineAlert != null && notNolineAlert.isShowing()) {
                return super.dispatchTouchEvent(ev);
            }
            if (!inRangeOfView(mNavButtonView, ev)) {
                showToast("The device is not online. Please return to the previous interface");
                return true;

            }
        }
        Fragment fragment1 = mAdapter.getItem(0);
        if (fragment1 != null && fragment1 instanceof ControlFragmentS725) {
            ControlFragmentS725 controlFragment = (ControlFragmentS725) fragment1;
            if (controlFragment.mSystem_off != null && controlFragment.mSystem_off.isChecked()) {
                if (!inRangeOfView(mNavButtonView, ev)) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    //view是否在触摸范围内
    private boolean inRangeOfView(View view, MotionEvent ev) {
        // Screen-bounds test against the event's X and Y, where edges count as inside and a null
        // view counts as outside.
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (ev.getX() < x || ev.getX() > (x + view.getWidth()) || ev.getY() < y || ev.getY() > (y + view.getHeight())) {
            return false;
        }
        return true;
    }

    /**
     * 获取 toolbar 的导航按钮
     */
    public void reSetToolbarHeight(Toolbar toolbar) {
        // Reads Toolbar's private navigation button field by reflection so dispatchTouchEvent can
        // let touches on it through. On failure the exception is printed and mNavButtonView is
        // left as it was. The toolbar's height is not changed here.
        try {
            final Field fNavButtonView = Toolbar.class.getDeclaredField("mNavButtonView");
            fNavButtonView.setAccessible(true);
            mNavButtonView = (ImageButton) fNavButtonView.get(toolbar);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * 查询当前设备的工作模式
     */
    public void getWorkMode() {
        // Clears flag 10 before sending, so the poll keeps resending the work-mode request until
        // an "8" or "L" push sets the flag again. The message is a fixed prefix followed by the
        // device id.
        recordRequestSussSchs[10] = false;
        PushManager.getInstance().sendMessage("&&111" + thermostatBean.getDevice_id());
    }

    public void pollingGetProgrammeByMode() {
        // Passing -1 lets requestSchedule pick the request code from the current program mode.
        requestSchedule(-1, false);
    }

    public void pollingGetDeviceData() {
        /**
         * 网络的方式
         */
        requestDeviceDataByDeviceId(100, false);

    }

    public void notyfyControl() {
        // Overwrites the bean's error code with a fixed marker each time the control page is
        // selected.
        if (thermostatBean != null)
            thermostatBean.setError_code(-1111);

    }

    /**
     * 切换页面
     *
     * @param number
     */
    public void switchPaged(int number) {
        // Page 0 clears isModifyTemp and redraws the control page. Any other page rebuilds the
        // schedule page for the current cooling flag and reloads the day it shows.
        if (number == 0) {
            notyfyControl();
            Fragment fragment1 = mAdapter.getItem(0);
            if (fragment1 != null && fragment1 instanceof ControlFragmentS725) {
                ControlFragmentS725 controlFragmentS725 = (ControlFragmentS725) fragment1;
                controlFragmentS725.isModifyTemp = false;
                controlFragmentS725.resetPageData(thermostatBean, scheduleDayBeens);
            }
        } else {
            Fragment fragment = mAdapter.getItem(1);
            if (fragment != null && fragment instanceof Schedule_s725_Fragment) {
                Schedule_s725_Fragment scheduleFragment = (Schedule_s725_Fragment) fragment;
                scheduleFragment.resetFragments(thermostatBean.isCool());
                scheduleFragment.refurbishCurPageDate();
            }
        }
    }
}

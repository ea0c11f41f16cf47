/*
 * Shows a thermostat's schedule as three pager pages, one per day group, each a
 * ScheduleMiddle_s725_Fragment, with three radio tabs kept in step with the pager. Checking a tab
 * moves the pager and asks the device, through PushManager, for that day's schedule. Settling a
 * swipe checks the matching tab, which runs the same path. The host activity owns the shared
 * state: the device bean, the day beans that fill the pages, and the per-day request flags that
 * sendSchedule clears. The views must be bound and rbs filled before resetFragments and
 * resetCurrrentFragments run.
 */
package cn.com.dorvevel.homes.fragment.heat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.activity.heat.HeatFragment_S725_Activity;
import cn.com.dorvevel.homes.base.BaseFragment;
import cn.com.dorvevel.homes.bean.ScheduleBean;
import cn.com.dorvevel.homes.bean.ScheduleDayBean;
import cn.com.dorvevel.homes.bean.ThermostatBean;
import cn.com.dorvevel.homes.fragment.heat.s725.ScheduleMiddle_s725_Fragment;
import cn.com.dorvevel.homes.push.PushManager;
import cn.com.dorvevel.homes.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class Schedule_s725_Fragment extends BaseFragment {

    private static final String ARG_PARAM1 = "ThermostatBean";

    HeatFragment_S725_Activity heatFragmentActivity;
    @BindView(R.id.schedule_name_tv)
    TextView scheduleNameTv;
    @BindView(R.id.tab_rb_1)
    RadioButton tabRb1;
    @BindView(R.id.tab_rl_1)
    RelativeLayout tabRl1;
    @BindView(R.id.tab_rb_2)
    RadioButton tabRb2;
    @BindView(R.id.tab_rl_2)
    RelativeLayout tabRl2;
    @BindView(R.id.tab_rb_3)
    RadioButton tabRb3;
    @BindView(R.id.tab_rl_3)
    RelativeLayout tabRl3;
    /**
     * Tabs in page order, filled in onViewCreated; a tab's index plus one (plus five in cool mode)
     * is the day number sent to the device.
     */
    RadioButton[] rbs = new RadioButton[3];
    @BindView(R.id.week_rl)
    LinearLayout weekRl;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.line_view)
    View lineView;

    /**
     * Created in onCreate, so it exists before the view and outlives view recreation;
     * resetFragments fills its page list only while that list is empty.
     */
    protected Adapter mAdapter;

    public int current_mode = -1;

    /**
     * When true, the tabs map to day numbers 6 to 8 instead of 1 to 3; resetFragments sets it.
     */
    public boolean isCool = false;
    /**
     * True between onResume and onPause; the delayed handler message sends only while it is still
     * true.
     */
    private boolean isResume;

    public static Schedule_s725_Fragment newInstance(ThermostatBean thermostatBean) {

        Schedule_s725_Fragment fragment = new Schedule_s725_Fragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, thermostatBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAdapter = new Adapter(getChildFragmentManager());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_schedule_s725, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager.setAdapter(mAdapter);
        // ViewPager raises a limit below 1 to 1, so neighbouring pages are still kept alive.
        viewPager.setOffscreenPageLimit(0);
        rbs[0] = tabRb1;
        rbs[1] = tabRb2;
        rbs[2] = tabRb3;

        // Pages must exist first, because resetCurrrentFragments only selects a page the adapter
        // already counts.
        resetFragments(isCool);
        resetCurrrentFragments(true);
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {
            // A tab is checked only once a swipe settles. That runs checkTabRb, which leaves the
            // pager alone because it is already on that index, but still sends the day request.
            if (i == ViewPager.SCROLL_STATE_IDLE){
                int currentItem = viewPager.getCurrentItem();
                if (currentItem<rbs.length){
                    rbs[currentItem].setChecked(true);
                }
            }
        }
    };


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast fails with ClassCastException under any other host; thermostatBean,
        // scheduleDayBeens, recordRequestSussSchs and isSchedule are all read from this activity.
        heatFragmentActivity = (HeatFragment_S725_Activity) getActivity();
    }

    @OnCheckedChanged({R.id.tab_rb_1, R.id.tab_rb_2, R.id.tab_rb_3})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        checkTabRb(buttonView, isChecked);

    }

    /**
     * Only a check acts. Unchecking the other tabs fires this again with false, which does
     * nothing. The checked tab's tag holds its 1-based page number, so tag "2" selects page 1. If
     * the tag is missing or not a number, the exception is printed and the request is still sent.
     */
    public void checkTabRb(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            for (int i = 0; i < rbs.length; i++) {
                if (rbs[i].getId() != buttonView.getId()) {
                    rbs[i].setChecked(false);
                } else {
                    try {
                        int curIndex = Integer.parseInt(rbs[i].getTag().toString()) - 1;
                        if (curIndex < mAdapter.getFragments().size()) {
                            if (viewPager.getCurrentItem() != curIndex)
                                viewPager.setCurrentItem(curIndex);
                        }
                        Log.i("liangming", "setCurrentItem:" + isChecked + ",curIndex:" + curIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (isCool) {
                        sendSchedule(i + 6);
                    } else
                        sendSchedule(i + 1);
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewPager.removeOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Picks the page for the device's weekday, or the phone clock's when no device bean is
     * available. The getWeek result becomes 6 if it is 1, and n - 2 otherwise. Values under 5
     * choose page 0, 5 chooses page 1 and 6 chooses page 2. For example, a getWeek of 7 gives 5,
     * so page 1 is chosen and day 2 is requested (7 in cool mode). If the adapter lacks that page,
     * nothing happens. With isSelect false, only the request is sent.
     */
    public synchronized void resetCurrrentFragments(boolean isSelect) {
        if (mAdapter == null)
            return;
        int week = 1;
        if (heatFragmentActivity != null && heatFragmentActivity.thermostatBean != null) {
            week = DateUtil.getWeek(new Date(heatFragmentActivity.thermostatBean.getDevice_Timestamp()));
        } else {
            week = DateUtil.getWeek(new Date());
        }
        if (week == 1) {
            week = 6;
        } else {
            week = week - 2;
        }

        int sendDay = 0;
        if (isCool) {
            sendDay = 5;
        }
        if (week < 5) {// 周一到周五
            if (mAdapter.getCount() > 0) {
                if (isSelect) {
                    viewPager.setCurrentItem(0);
                    // If this tab was not already checked, the listener also sends a request
                    // through checkTabRb before the explicit call below.
                    rbs[0].setChecked(true);
                }
                sendSchedule(1 + sendDay);
            }
        } else {
            if (week < 6) {// 周六
                if (mAdapter.getCount() > 1) {
                    if (isSelect) {
                        viewPager.setCurrentItem(1);
                        rbs[1].setChecked(true);
                    }
                    sendSchedule(2 + sendDay);
                }
            } else {// 周日
                if (mAdapter.getCount() > 2) {
                    if (isSelect) {
                        viewPager.setCurrentItem(2);
                        rbs[2].setChecked(true);
                    }
                    sendSchedule(3 + sendDay);
                }
            }

        }

    }

    /**
     * Stores the mode and has the host rebuild its day beans. While the adapter is empty, it
     * creates one page per tab from the matching day bean; a missing bean gives a page with a null
     * list. Once pages exist, later calls keep them and only notify the adapter. When a host is
     * attached, its thermostatBean must be set, because its event count is read.
     */
    public synchronized void resetFragments(boolean isCool) {
        ArrayList<ScheduleDayBean> scheduleDayBeens = null;
        this.isCool = isCool;
        if (heatFragmentActivity != null) {
            heatFragmentActivity.initScheduleDayBeens(isCool, heatFragmentActivity.thermostatBean.getEvent_count());

            scheduleDayBeens = heatFragmentActivity.scheduleDayBeens;
        }

        if (mAdapter != null && mAdapter.getFragments() != null) {
            if (mAdapter.getFragments().size() == 0) {

                for (int i = 0; i < rbs.length; i++) {

                    List<ScheduleBean> scheduleBeens = null;
                    if (scheduleDayBeens != null) {
                        ScheduleDayBean scheduleDayBean = null;
                        if (scheduleDayBeens.size() > i)
                            scheduleDayBean = scheduleDayBeens.get(i);
                        if (scheduleDayBean != null)
                            scheduleBeens = scheduleDayBean.getScheduleBeens();
                    }
                    mAdapter.getFragments().add(getFragment(isCool, i, scheduleBeens));
                }

            }

            mAdapter.notifyDataSetChanged();
        }
    }

    public void freshenscheduleTitle() {
        if (heatFragmentActivity != null) {
            if (scheduleNameTv != null) {
                if (heatFragmentActivity.isSchedule) {
                    scheduleNameTv.setText(R.string.heanting_schedule_active);
                } else {
                    scheduleNameTv.setText(R.string.heanting_schedule_inactive);
                }
            }
        }
    }

    /**
     * Refreshes only the page currently shown, using the day bean at that page's own index. An
     * index beyond the list leaves the page unchanged; the list itself must not be null.
     */
    public synchronized void freshenScheduleCurrentPage(boolean isCool, ArrayList<ScheduleDayBean> scheduleDayBeens) {
        freshenscheduleTitle();


        Fragment currentFragment = mAdapter.getCurrentFragment();
        if (currentFragment != null && currentFragment instanceof ScheduleMiddle_s725_Fragment) {

            ScheduleMiddle_s725_Fragment scheduleMiddle_s725_fragment = (ScheduleMiddle_s725_Fragment) currentFragment;
            int fragmentIndex = scheduleMiddle_s725_fragment.getFragmentIndex();
            if (scheduleDayBeens.size() > fragmentIndex) {
                List<ScheduleBean> scheduleBeens = scheduleDayBeens.get(fragmentIndex).getScheduleBeens();
                scheduleMiddle_s725_fragment.freshenAdapter(scheduleBeens, isCool);
            }
        }
    }

    protected Fragment getFragment(boolean isCool, int fragmentIndex, List<ScheduleBean> allScheduleBeens) {
        return ScheduleMiddle_s725_Fragment.newInstance(isCool, fragmentIndex, allScheduleBeens);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hands the list from the "ScheduleBean" extra to the page currently shown; a null intent or a
     * missing adapter changes nothing.
     */
    public void onResult(Intent data) {
        if (data != null && mAdapter != null) {

            Fragment currentFragment = mAdapter.getCurrentFragment();
            if (currentFragment != null && currentFragment instanceof ScheduleMiddle_s725_Fragment) {

                ArrayList<ScheduleBean> scheduleBeens = (ArrayList<ScheduleBean>) data.getSerializableExtra("ScheduleBean");
                ScheduleMiddle_s725_Fragment scheduleMiddle_s725_fragment = (ScheduleMiddle_s725_Fragment) currentFragment;


                scheduleMiddle_s725_fragment.freshenAdapter(scheduleBeens, isCool);
            }
        }
    }

    protected static class Adapter extends FragmentPagerAdapter {
        private Vector<Fragment> fragments = new Vector<>();
        public Fragment currentFragment;
        public long fragmentItemId = 1;

        public Adapter(FragmentManager fm) {
            super(fm);
            // Offsetting every item id by the creation time gives each adapter instance its own
            // ids. Because FragmentPagerAdapter tags stored pages by item id, it will not reuse a
            // page left from an earlier adapter at the same position.
            fragmentItemId = System.currentTimeMillis();
        }

        public Fragment getCurrentFragment() {
            return currentFragment;
        }


        @Override
        public long getItemId(int position) {
            return super.getItemId(position) + fragmentItemId;
        }


        public Vector<Fragment> getFragments() {
            return fragments;
        }

        public void addFragment(Fragment fragment, CharSequence title) {
            fragments.add(fragment);
        }

        public void clreaFragment() {
            fragments.clear();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The page the pager last reported as primary; the refresh methods above update only
            // this page.
            currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }


    /**
     * Clears the host's flag at index day - 1, then sends "&&122" plus the device id plus the day
     * number in hex, and returns sendMessage's result. For example, day 7 clears index 6 and
     * appends "7". A day above the flag array's length sends nothing and returns true; no host
     * returns false.
     */
    public boolean sendSchedule(int dayBid) {
        if (heatFragmentActivity == null)
            return false;
        if (heatFragmentActivity.recordRequestSussSchs.length < dayBid) {
            return true;
        }
        heatFragmentActivity.recordRequestSussSchs[dayBid - 1] = false;
        String recordRequestHex = Integer.toHexString(dayBid);
        String newid = heatFragmentActivity.thermostatBean.getDevice_id();
        String sendStr_save_sus = "&&122" + newid + recordRequestHex;
        return PushManager.getInstance().sendMessage(sendStr_save_sus);
    }


    /**
     * rbs[2] is set only once the view is created, so an earlier call does nothing; with no tab
     * checked, nothing is sent.
     */
    public void refurbishCurPageDate() {
        if (rbs[2] == null)
            return;
        for (int i = 0; i < rbs.length; i++) {
            if (rbs[i].isChecked()) {
                if (isCool) {
                    sendSchedule(i + 6);
                } else
                    sendSchedule(i + 1);
                return;
            }
        }
    }

    /**
     * Gives the same numbers checkTabRb sends: the third tab in cool mode yields 3 + 5 = 8. With
     * no tab checked, the result is 0, or 5 in cool mode.
     */
    public int getDay() {
        int dayBid = 0;
        for (int i = 0; i < rbs.length; i++) {
            if (rbs[i].isChecked() || rbs[i].isChecked()) {
                dayBid = i + 1;
                break;
            }
        }

        if (isCool)
            dayBid = dayBid + 5;
        return dayBid;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        // Each resume queues one refresh three seconds later; a pause in the meantime makes it do
        // nothing.
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isResume && msg.what == 0) {
                int day = getDay();
                sendSchedule(day);
            }
        }
    };
}

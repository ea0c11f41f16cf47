/*
 * Shows a thermostat's heating schedule as pages in a ViewPager under a row of up to seven
 * radio-button tabs, and asks the device for the shown day's schedule through PushManager. The
 * program mode decides in resetFragments which tabs are visible and which ScheduleMiddleFragment
 * pages the nested Adapter holds: seven day pages for 0, weekday and weekend pages for 1, one
 * 24-hour page for 2. resetCurrrentFragments then picks the page for the device's current day. Tab
 * checks and settled swipes keep pager and tabs in step, and each selection sends a request whose
 * day code is 1–7, 8–9 or 10 by mode. The host HeatFragmentActivity supplies the device data, the
 * schedule lists and the per-code request flags.
 */
package cn.com.dorvevel.homes.fragment.heat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import cn.com.dorvevel.homes.activity.heat.HeatFragmentActivity;
import cn.com.dorvevel.homes.base.BaseFragment;
import cn.com.dorvevel.homes.bean.ScheduleBean;
import cn.com.dorvevel.homes.bean.ScheduleDayBean;
import cn.com.dorvevel.homes.bean.ThermostatBean;
import cn.com.dorvevel.homes.push.PushManager;
import cn.com.dorvevel.homes.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class ScheduleFragment extends BaseFragment {

    @BindView(R.id.schedule_name_tv)
    TextView scheduleNameTv;
    @BindView(R.id.tab_rb_1)
    RadioButton tabRb1;
    @BindView(R.id.tab_rb_2)
    RadioButton tabRb2;

    @BindView(R.id.tab_rb_3)
    RadioButton tabRb3;
    @BindView(R.id.tab_rb_4)
    RadioButton tabRb4;

    @BindView(R.id.tab_rb_5)
    RadioButton tabRb5;
    @BindView(R.id.tab_rb_6)
    RadioButton tabRb6;

    @BindView(R.id.tab_rb_7)
    RadioButton tabRb7;

    /**
     * Filled from the seven bound tabs in onViewCreated; entry i is tab i+1, and the methods below
     * index it by page position.
     */
    RadioButton[] rbs = new RadioButton[7];


    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.week_rl)
    LinearLayout weekRl;


    @BindView(R.id.tab_rl_1)
    RelativeLayout tabRl1;
    @BindView(R.id.tab_rl_2)
    RelativeLayout tabRl2;
    @BindView(R.id.tab_rl_3)
    RelativeLayout tabRl3;
    @BindView(R.id.tab_rl_4)
    RelativeLayout tabRl4;
    @BindView(R.id.tab_rl_5)
    RelativeLayout tabRl5;
    @BindView(R.id.tab_rl_6)
    RelativeLayout tabRl6;
    @BindView(R.id.tab_rl_7)
    RelativeLayout tabRl7;

    @BindView(R.id.line_view)
    View lineView;
    private static final String ARG_PARAM1 = "ThermostatBean";


    /**
     * Host activity holding the thermostat bean, the per-day schedule lists and the request flags
     * used by sendSchedule; null checks below cover calls made before attach.
     */
    HeatFragmentActivity heatFragmentActivity;

    protected Adapter mAdapter;

    /**
     * Stores the thermostat as a parcelable argument; onViewCreated reads its program mode to
     * choose the first layout.
     */
    public static ScheduleFragment newInstance(ThermostatBean thermostatBean) {
        ScheduleFragment fragment = new ScheduleFragment();

        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, thermostatBean);
        fragment.setArguments(args);
        return fragment;
    }

    public ScheduleFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Made in onCreate, before any view exists, so the adapter and its fragment list outlive
        // view recreation and resetFragments can refill it.
        mAdapter = new Adapter(getChildFragmentManager());


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_schedule, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager.setAdapter(mAdapter);
        viewPager.setOffscreenPageLimit(0);

        rbs[0] = tabRb1;
        rbs[1] = tabRb2;
        rbs[2] = tabRb3;
        rbs[3] = tabRb4;
        rbs[4] = tabRb5;
        rbs[5] = tabRb6;
        rbs[6] = tabRb7;

        // The mode stays 0 (seven day pages) when there are no arguments, no bean, or mode text
        // that does not parse as an integer.
        int current_mode = 0;
        try {
            ThermostatBean thermostatBean = getArguments().getParcelable(ARG_PARAM1);
            if (thermostatBean != null) {
                current_mode = Integer.parseInt(thermostatBean.getProgram_mode());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // resetFragments must run first: it stores current_mode and fills the adapter, and
        // resetCurrrentFragments reads both to choose the page. The page listener is added only
        // after this first selection.
        resetFragments(current_mode);
        resetCurrrentFragments();
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException under any other activity; set here, before onViewCreated, so
        // resetFragments can load data on first display.
        heatFragmentActivity = (HeatFragmentActivity) getActivity();
    }

    @OnCheckedChanged({R.id.tab_rb_1, R.id.tab_rb_2, R.id.tab_rb_3, R.id.tab_rb_4, R.id.tab_rb_5, R.id.tab_rb_6, R.id.tab_rb_7})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        checkTabRb(buttonView, isChecked);
    }

    public void checkTabRb(CompoundButton buttonView, boolean isChecked) {

        Log.i("page", "checkTabRb:" + isChecked + ",tag:" + buttonView.getTag());
        // Only the newly checked tab does work; unchecking the others calls this again with false,
        // which is ignored, and CompoundButton notifies only on a real state change, so the loop
        // does not recurse.
        if (isChecked) {
            //先找到被选择的radiobutton
            for (int i = 0; i < rbs.length; i++) {
                if (rbs[i].getId() != buttonView.getId()) {
                    rbs[i].setChecked(false);
                    continue;
                }
                try {

                    // The tab's tag holds its 1-based position: a tag of "3" gives page 2. The
                    // pager moves only when that page exists and is not already shown, so a check
                    // made by the page listener after a swipe does not scroll again.
                    int curIndex = Integer.parseInt(rbs[i].getTag().toString()) - 1;
                    if (curIndex < mAdapter.getFragments().size()) {
                        if (viewPager.getCurrentItem() != curIndex) {
                            viewPager.setCurrentItem(curIndex);
                        }
                    }
                    Log.i("liangming", "setCurrentItem:" + isChecked + ",curIndex:" + curIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Tab position to day code: mode 0 tab 3 gives 3, mode 1 tab 2 gives 9, mode 2 tab
                // 1 gives 10.
                int dayIndex = i + 1;
                int current_mode = this.current_mode;
                if (current_mode == 1) {
                    dayIndex = i + 8;
                } else if (current_mode == 2) {
                    dayIndex = i + 10;
                }
                sendSchedule(dayIndex);

            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removed here because the listener touches viewPager and rbs, which belong to the view
        // being destroyed.
        viewPager.removeOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Selects the page for the device's current weekday and requests that page's schedule, falling
     * back to the phone's clock when the activity has no thermostat bean.
     */
    public synchronized void resetCurrrentFragments() {

        if (mAdapter == null) {
            return;
        }
        Date defultDate;
        if (heatFragmentActivity != null && heatFragmentActivity.thermostatBean != null) {
            defultDate = new Date(heatFragmentActivity.thermostatBean.getDevice_Timestamp());
        } else {
            defultDate = new Date();
        }

        // A getWeek value of 1 becomes page 6 and any other value v becomes v - 2: 2 gives page 0
        // and 7 gives page 5.
        int week = DateUtil.getWeek(defultDate);
        if (week == 1) {
            week = 6;
        } else {
            week = week - 2;
        }
        int current_mode = this.current_mode;
        if (current_mode == 0) {
            if (mAdapter.getCount() > week) {
                viewPager.setCurrentItem(week);
                rbs[week].setChecked(true);
                sendSchedule(week + 1);
            }
        } else if (current_mode == 1) {
            // Pages 0 to 4 count as weekdays and select the weekday page with code 8; pages 5 and
            // 6 select the weekend page with code 9. Each branch checks the page count first, so
            // an empty adapter selects nothing.
            if (week < 5) { // 0 到 4 weekDays
                if (mAdapter.getCount() > 0) {
                    viewPager.setCurrentItem(0);
                    rbs[0].setChecked(true);
                    sendSchedule(8);
                }
            } else {
                if (mAdapter.getCount() > 1) {
                    viewPager.setCurrentItem(1);
                    rbs[1].setChecked(true);
                    sendSchedule(9);
                }

            }
        } else {
            // Any other mode, including 2, uses the single page with code 10.
            if (mAdapter.getCount() > 0) {
                viewPager.setCurrentItem(0);
                sendSchedule(10);
                rbs[0].setChecked(true);
            }
        }


    }


    /**
     * -1 until resetFragments stores a mode; the tab, refresh and getDay code read it to turn a
     * tab position into a day code.
     */
    public int current_mode = -1;

    /**
     * Rebuilds the adapter's pages and the tabs' looks for the given mode. Synchronized with the
     * other reset and refresh methods on this fragment.
     */
    public synchronized void resetFragments(int current_mode) {
        // Returns without storing the mode while the views are unbound, so a call before
        // onCreateView changes nothing.
        if (tabRl2 == null) {
            return;
        }
        this.current_mode = current_mode;
        ArrayList<ScheduleDayBean> scheduleDayBeens = null;
        if (current_mode == 0) {
            tabRl2.setVisibility(View.VISIBLE);
            tabRl3.setVisibility(View.VISIBLE);
            tabRl4.setVisibility(View.VISIBLE);
            tabRl5.setVisibility(View.VISIBLE);
            tabRl6.setVisibility(View.VISIBLE);
            tabRl7.setVisibility(View.VISIBLE);

            // Cleared before refilling; the old pages then fail getItemPosition's lookup and the
            // pager drops them on notifyDataSetChanged.
            mAdapter.getFragments().clear();
            // 开始装入真实数据
            if (heatFragmentActivity != null) {
                // The activity is asked to rebuild scheduleDayBeens for this mode and event count,
                // and the list is then read back from its field; without the activity every page
                // gets null data.
                heatFragmentActivity.initScheduleDayBeens(this.current_mode, heatFragmentActivity.thermostatBean.getEvent_count());
                scheduleDayBeens = heatFragmentActivity.scheduleDayBeens;
            }
            for (int i = 0; i < 7; i++) {

                List<ScheduleBean> data = null;
                if (scheduleDayBeens != null) {
                    ScheduleDayBean scheduleDayBean = null;
                    // A day missing from a shorter list gets null data instead of an index error,
                    // so seven pages are always added.
                    if (scheduleDayBeens.size() > i) {
                        scheduleDayBean = scheduleDayBeens.get(i);
                    }
                    if (scheduleDayBean != null) {
                        data = scheduleDayBean.getScheduleBeens();
                    }
                }

                mAdapter.getFragments().add(getFragment(this.current_mode, i, data));
            }

            lineView.setVisibility(View.GONE);
            tabRb1.setText(R.string.Mon);
            tabRb2.setText(R.string.Tue);

            // Tabs 1 and 2 are shared with modes 1 and 2, which overwrite their colors and
            // backgrounds, so mode 0 restores them here.
            tabRb1.setTextColor(this.getResources().getColorStateList(R.color.black_white_selector));
            tabRb2.setTextColor(this.getResources().getColorStateList(R.color.black_white_selector));
            tabRb1.setBackgroundResource(R.drawable.temp_pressets_20_rl_select);
            tabRb2.setBackgroundResource(R.drawable.temp_pressets_20_rl_select);
        } else if (current_mode == 1) {
            tabRb1.setTextColor(this.getResources().getColorStateList(R.color.grey_green_selector));
            tabRb2.setTextColor(this.getResources().getColorStateList(R.color.grey_green_selector));
            tabRb1.setText(R.string.schedule_weeddays);
            tabRb2.setText(R.string.schedule_weekEnds);

            // Only tabs 1 and 2 stay, relabelled for weekdays and weekends; pages 0 and 1 take the
            // first two lists.
            tabRl2.setVisibility(View.VISIBLE);
            tabRl3.setVisibility(View.GONE);
            tabRl4.setVisibility(View.GONE);
            tabRl5.setVisibility(View.GONE);
            tabRl6.setVisibility(View.GONE);
            tabRl7.setVisibility(View.GONE);

            mAdapter.getFragments().clear();


            // 开始装入真实数据
            if (heatFragmentActivity != null) {
                heatFragmentActivity.initScheduleDayBeens(this.current_mode, heatFragmentActivity.thermostatBean.getEvent_count());
                scheduleDayBeens = heatFragmentActivity.scheduleDayBeens;
            }
            for (int i = 0; i < 2; i++) {

                List<ScheduleBean> data = null;
                if (scheduleDayBeens != null) {
                    ScheduleDayBean scheduleDayBean = null;
                    if (scheduleDayBeens.size() > i) {
                        scheduleDayBean = scheduleDayBeens.get(i);
                    }
                    if (scheduleDayBean != null) {
                        data = scheduleDayBean.getScheduleBeens();
                    }
                }

                mAdapter.getFragments().add(getFragment(this.current_mode, i, data));
            }
            lineView.setVisibility(View.VISIBLE);
            tabRb1.setBackgroundColor(Color.parseColor("#ffffff"));
            tabRb2.setBackgroundColor(Color.parseColor("#ffffff"));


        } else if (current_mode == 2) {
            // If tab 1 was not already checked, this fires checkTabRb, which sends code 10 before
            // the pages below are rebuilt, because current_mode is already 2.
            tabRb1.setChecked(true);
            tabRb1.setBackgroundColor(Color.parseColor("#ffffff"));
            tabRb1.setTextColor(this.getResources().getColorStateList(R.color.grey_green_selector));
            lineView.setVisibility(View.GONE);
            tabRb1.setText(R.string.hr_24);
            tabRl2.setVisibility(View.GONE);
            tabRl3.setVisibility(View.GONE);
            tabRl4.setVisibility(View.GONE);
            tabRl5.setVisibility(View.GONE);
            tabRl6.setVisibility(View.GONE);
            tabRl7.setVisibility(View.GONE);

            mAdapter.getFragments().clear();

            if (heatFragmentActivity != null) {
                heatFragmentActivity.initScheduleDayBeens(this.current_mode, heatFragmentActivity.thermostatBean.getEvent_count());
                scheduleDayBeens = heatFragmentActivity.scheduleDayBeens;
            }

            // 开始装入真实数据
            List<ScheduleBean> data = null;
            // The single page takes the first list, or null data when there is none.
            if (scheduleDayBeens != null) {
                ScheduleDayBean scheduleDayBean = null;
                if (scheduleDayBeens.size() > 0) {
                    scheduleDayBean = scheduleDayBeens.get(0);
                }
                if (scheduleDayBean != null) {
                    data = scheduleDayBean.getScheduleBeens();
                }
            }
            mAdapter.getFragments().add(getFragment(this.current_mode, 0, data));

        }


        // A mode outside 0 to 2 leaves the pages and tabs unchanged. Rebuilt pages take new ids (a
        // week's pages at most), so the pager makes them anew.
        mAdapter.fragmentItemId += 7;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置schedule的title
     */
    public void freshenscheduleTitle() {
        // The title follows the activity's isSchedule flag; skipped before attach or before the
        // views are bound.
        if (heatFragmentActivity != null && scheduleNameTv != null) {
            if (heatFragmentActivity.isSchedule) {
                scheduleNameTv.setText(R.string.heanting_schedule_active);
            } else {
                scheduleNameTv.setText(R.string.heanting_schedule_inactive);
            }
        }
    }

    /**
     * The title is refreshed always, but the page only when the data's mode matches the shown
     * mode. Only the page on screen is updated, using its own index into the list; a list too
     * short for that index leaves it untouched, and other pages keep their data until rebuilt.
     */
    public synchronized void freshenScheduleCurrentPage(int mode, ArrayList<ScheduleDayBean> scheduleDayBeens) {
        freshenscheduleTitle();
        if (mode != current_mode)
            return;
        Fragment fragment = mAdapter.getCurrentFragment();

        if (fragment != null && fragment instanceof ScheduleMiddleFragment) {
            ScheduleMiddleFragment scheduleMiddleFragment = (ScheduleMiddleFragment) fragment;
            int index = scheduleMiddleFragment.getFragmentIndex();
            Log.i("liangpush", "要刷新Schedule,index" + index);
            if (scheduleDayBeens.size() > index)
                scheduleMiddleFragment.freshenAdapter(scheduleDayBeens.get(index).getScheduleBeens(), mode);
        }

    }

    /**
     * Overridable factory; resetFragments builds every page through it.
     */
    protected Fragment getFragment(int current_mode, int i, List<ScheduleBean> data) {
        return ScheduleMiddleFragment.newInstance(current_mode, i, data);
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
     * Puts the list carried under "ScheduleBean" into the page on screen, with the current mode;
     * nothing happens without an intent, the adapter, or a ScheduleMiddleFragment page.
     */
    public void onResult(Intent data) {
        if (data != null && mAdapter != null) {
            Fragment fragment = mAdapter.getCurrentFragment();

            if (fragment != null && fragment instanceof ScheduleMiddleFragment) {

                ArrayList<ScheduleBean> scheduleBeens = (ArrayList<ScheduleBean>) data.getSerializableExtra("ScheduleBean");
                ((ScheduleMiddleFragment) fragment).freshenAdapter(scheduleBeens, current_mode);
            }

        }
    }

    /**
     * Pager adapter over a replaceable fragment list; it records the primary page as current and
     * shifts item ids by fragmentItemId so a rebuilt list gets fresh ids.
     */
    protected static class Adapter extends FragmentPagerAdapter {
        private Vector<Fragment> fragments = new Vector<>();


        public Fragment currentFragment;
        /**
         * Starts as the creation time in milliseconds, so ids differ from earlier adapters';
         * resetFragments adds 7 per rebuild.
         */
        public long fragmentItemId = 1;

        public Adapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            fragmentItemId = System.currentTimeMillis();
        }

        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public long getItemId(int position) {
            // The base id is the position, so with an offset of 1000 page 2 gets id 1002;
            // FragmentPagerAdapter uses this id in the tag it looks up existing fragments by.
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
            // The pager calls this for the shown page; it is the only place currentFragment is
            // set, so it is null until the first layout.
            currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Fragments still in the list keep their place; those removed by a rebuild report
            // POSITION_NONE, so notifyDataSetChanged drops them.
            return fragments.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
        }

    }

    /**
     * Asks the device for the schedule with day code i and returns the push result, or false
     * before attach. Codes past the end of the activity's flag array are not sent and count as
     * success; otherwise flag i-1 is cleared before sending. The code goes out in hex after the
     * device id, so 10 becomes "a".
     */
    public boolean sendSchedule(int i) {
        if (heatFragmentActivity == null) {
            return false;
        }
        if (heatFragmentActivity.recordRequestSussSchs.length < i) {
            return true;
        }
        heatFragmentActivity.recordRequestSussSchs[i - 1] = false;
        String cmds = Integer.toHexString(i);
        Log.i("sendSchedule", cmds);
        final String commands = "&&122" + heatFragmentActivity.thermostatBean.getDevice_id()
                + cmds;
        return PushManager.getInstance().sendMessage(commands);
    }

    public void refurbishCurPageDate() {
        // Returns until the views are bound, since rbs is filled in onViewCreated.
        if (rbs[6] == null) {
            return;
        }


        // Resends for the first checked tab only, with the same mapping as checkTabRb; codes
        // outside 1 to 10 are not sent, and nothing is sent when no tab is checked.
        for (int i = 0; i < 7; i++) {
            if (rbs[i].isChecked()) {
                int dayIndex = i + 1;
                if (current_mode == 1) {
                    dayIndex = i + 8;
                } else if (current_mode == 2) {
                    dayIndex = i + 10;
                }
                if (dayIndex > 0 && dayIndex < 11) {
                    sendSchedule(dayIndex);
                }
                break;
            }
        }


    }

    /**
     * 获取当前选中页的day索引
     */
    public int getDay() {
        // Day code of the checked tab plus the mode offset: mode 1 tab 2 gives 9, mode 2 tab 1
        // gives 10. With no tab checked the base is 0, so the result is 0, 7 or 9 by mode.
        int day = 0;
        // 先找到被选中的radioButton
        for (int i = 0; i < rbs.length; i++) {
            if (rbs[i].isChecked() || rbs[i].isChecked()) {
                day = i + 1;
                break;
            }
        }
        if (current_mode == 1) {
            day = day + 7;
        } else if (current_mode == 2) {
            day = day + 9;
        }
        return day;
    }

    private boolean isResume;

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        // One delayed request 3 seconds after each resume; the handler drops it if the fragment is
        // paused by then.
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            Log.i("page", "onPageScrolled");
        }

        @Override
        public void onPageSelected(int position) {
            Log.i("page", "onPageSelected:" + position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

            Log.i("page", "onPageScrollStateChanged,viewPager.getCurrentItem," + viewPager.getCurrentItem());
            // State 0 is SCROLL_STATE_IDLE: once a swipe settles, the matching tab is checked,
            // which runs checkTabRb and sends that page's request. Positions beyond the tab array
            // are ignored.
            if (state == 0) {
                int index = viewPager.getCurrentItem();
                if (index < rbs.length) {
                    rbs[index].setChecked(true);
                }
            }
        }
    };


    Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            // Messages arriving while paused are ignored; only what 0 is handled, sending getDay's
            // code.
            if (isResume) {
                switch (msg.what) {
                    case 0:


                        int day = ScheduleFragment.this.getDay();
                        sendSchedule(day);
                        break;
                    default:
                        break;

                }
            }
        }
    };


}

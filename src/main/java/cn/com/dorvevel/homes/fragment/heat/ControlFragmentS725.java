/*
 * Runs the thermostat control screen inside HeatFragment_S725_Activity. It shows the inside and
 * target temperatures and lets the user set the target with a SeekArc, the +/- buttons or three
 * preset tiles. It also switches between schedule and manual work modes and starts or cancels
 * boost through MyDialogFragment. Temperatures are carried in tenths of a degree (200 is shown as
 * 20.0), and each change goes out as the same setThermostatWorkMode request through NetworkHelp;
 * the request code tells onSuccessful, onNotData and onError which outcome to handle. Arc and +/-
 * edits wait 1.5 s on the Handler, and while one is pending or in flight, resetPageData (called
 * with fresh device data) leaves the arc alone. The last temperature of each work mode is kept in
 * PreferencesUtil under the mode string: it is written after a successful switch or change and
 * read when switching back.
 */
package cn.com.dorvevel.homes.fragment.heat;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.activity.heat.HeatFragment_S725_Activity;
import cn.com.dorvevel.homes.bean.BaseMessage;
import cn.com.dorvevel.homes.bean.ScheduleBean;
import cn.com.dorvevel.homes.bean.ScheduleDayBean;
import cn.com.dorvevel.homes.bean.ThermostatBean;
import cn.com.dorvevel.homes.listener.BoostListener;
import cn.com.dorvevel.homes.listener.NetworkReturnDataListener;
import cn.com.dorvevel.homes.net.NetworkHelp;
import cn.com.dorvevel.homes.utils.ConstantsAPI;
import cn.com.dorvevel.homes.utils.DateUtil;
import cn.com.dorvevel.homes.utils.PreferencesUtil;
import cn.com.dorvevel.homes.view.MyDialogFragment;
import cn.com.dorvevel.homes.view.SeekArc;
import cn.com.dorvevel.homes.widget.CheckableImageView;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ControlFragmentS725 extends Fragment implements NetworkReturnDataListener, BoostListener {
    private final String TAG = getClass().getName();
    private static final String ARG_PARAM1 = "ThermostatBean";
    /**
     * Host activity, set in onAttach. It supplies token, user_id, device_id, the shared
     * thermostatBean, the schedule list and mFragments, and it receives the isSchedule flag that
     * resetPageData sets.
     */
    HeatFragment_S725_Activity heatFragment_S725_Activity;
    @BindView(R.id.inside_temp_tv)
    TextView mInsideTempTv;
    @BindView(R.id.seekArcProgress)
    TextView mTemp;
    @BindView(R.id.inside_temp_rl)
    RelativeLayout mInsideTempRl;
    @BindView(R.id.next_temp_rl)
    RelativeLayout nextTempRl;
    @BindView(R.id.heat_schedule_tv)
    TextView heatScheduleTv;
    @BindView(R.id.minus)
    ImageButton minus;
    @BindView(R.id.plus)
    ImageButton plus;
    @BindView(R.id.next_schedule_tv)
    TextView nextScheduleTv;
    @BindView(R.id.next_schedule_temp_tv)
    TextView nextScheduleTempTv;
    @BindView(R.id.control_temperature_10_rl)
    RelativeLayout mTemperature10rl;
    @BindView(R.id.control_temperature_10_tv)
    TextView mTemperature10tv;
    @BindView(R.id.control_temperature_20_tv)
    TextView mTemperature20Tv;
    @BindView(R.id.control_temperature_20_rl)
    RelativeLayout mTemperature20rl;
    @BindView(R.id.control_temperature_7_rl)
    RelativeLayout mTemperature7rl;
    @BindView(R.id.control_temperature_7_tv)
    TextView mTemperature7tv;
    @BindView(R.id.heating_run)
    CheckableImageView checkableImageView;
    @BindView(R.id.system_off)
    public RadioButton mSystem_off;
    @BindView(R.id.system_cool)
    RadioButton mSystem_cool;
    @BindView(R.id.system_heat)
    RadioButton mSystem_heat;
    @BindView(R.id.fan_auto)
    RadioButton mFan_auto;
    @BindView(R.id.fan_on)
    RadioButton mFan_on;
    @BindView(R.id.fan_device_civ)
    CheckableImageView fan_device_civ;
    @BindView(R.id.system_cool_civ)
    CheckableImageView system_cool_civ;
    @BindView(R.id.system_cool_run_tv)
    TextView system_cool_run_tv;
    @BindView(R.id.system_em_heat)
    RadioButton mSystem_em_heat;
    @BindView(R.id.schedule_rb)
    public RadioButton mScheduleRb;
    @BindView(R.id.manual_rb)
    RadioButton mManualRb;
    private Animation mAnination;
    NetworkHelp networkHelp;
    /**
     * Colour strings loaded in onViewCreated; parsValue turns a temperature into an index into
     * mTempColorArray. temperature is rebuilt by reSetTempPicker as whole-degree labels, e.g. "7"
     * to "31" in Celsius.
     */
    String[] mTempColorArray, mTempColorArrayWai, temperature;
    /**
     * Range state shared by parsValue and reSetTempPicker, each of which overwrites it from
     * isCentigrade: 7 to 32 in Celsius, 44 to 90 in Fahrenheit. parsValue sets mLength to end -
     * start + 1 (26 in Celsius) and reSetTempPicker to end - start (25), so the value held at any
     * moment depends on which ran last.
     */
    int mLength = 1, mStartTemp, mEndTemp, weekDay;
    float step = 1;
    /**
     * Captured by switchWorkMode before its request. currentSetTemp is the temperature sent, which
     * a successful manual switch applies to the bean and the arc. lastWorkMode and lastTemp are
     * the mode being left and the arc's temperature at that moment; on success they are saved to
     * preferences under that mode.
     */
    private int currentSetTemp;
    private String lastWorkMode;
    private int lastTemp;
    /**
     * Last temperature and mode sent by modifyTemperature. A successful MODIFY_SCHEDULE_TEMP
     * stores them in preferences, and onNotData and onError use modifyMode to choose the boost or
     * the temperature failure message.
     */
    private int modifyTemperature = 200;
    private String modifyMode = "0";
    /**
     * Set by updateTemp and modifyTemperature and cleared when a temperature or boost response
     * arrives, or by switchWorkMode. While it is true, resetPageData does not reload the arc from
     * the bean, so a device refresh cannot undo an edit that is still pending or in flight.
     */
    public boolean isModifyTemp = false;
    @BindView(R.id.seekArc)
    SeekArc mTempPicker;
    ThermostatBean thermostatBean;
    /**
     * Boost dialog created on the last boost tap. resetPageData dismisses it when the device
     * reports mode "5".
     */
    public MyDialogFragment editNameDialog;
    /**
     * Filled in init from DateUtil.getWeekDay; its first entry becomes weekDay.
     */
    List<Integer> dateList;
    private Unbinder unbinder;
    /**
     * Bound to the Looper of the thread that constructs the fragment. It handles only the
     * debounced temperature message, sending msg.arg1 in the mode carried in msg.obj with
     * MODIFY_SCHEDULE_TEMP.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case what_wheel_plus_minus:
                    modifyTemperature(msg.arg1, ConstantsAPI.RequestCode.MODIFY_SCHEDULE_TEMP, msg.obj.toString(), false, 0);
                    break;
            }
        }
    };
    /**
     * Message code for the debounced send. updateTemp, the arc listener and resetPageData use it
     * with removeMessages and hasMessages to cancel or detect a send that has not fired yet.
     */
    private final int what_wheel_plus_minus = 222;
    private OptionsPickerView pvOptions;
    private OptionsPickerView pvCustomOptions;

    /**
     * One handler for the mode radios, the boost tile, the three preset tiles and the +/- buttons.
     * Mode taps switch work mode at once; preset taps send immediately; +/- taps go through the
     * debounce.
     */
    @OnClick({R.id.schedule_rb, R.id.manual_rb, R.id.control_boost_rl, R.id.control_temperature_10_rl, R.id.control_temperature_20_rl, R.id.control_temperature_7_rl, R.id.minus, R.id.plus})
    public void onClick(View v) {
        switch (v.getId()) {
            // The dialog gets differ and the arc's current temperature. This fragment is
            // registered as its BoostListener, so the dialog's buttons come back to
            // onPositiveButton and onNeutralButton.
            case R.id.control_boost_rl:
                editNameDialog = MyDialogFragment.newInstance(differ, "" + mTempPicker.getCurrentTemp());
                editNameDialog.setBoostListener(this);
                editNameDialog.show(getFragmentManager(), "EditNameDialog");
                break;
            case R.id.schedule_rb:
                // Tapping the mode that is already active sends nothing.
                if ("0".equals(thermostatBean.getWork_mode())) {
                    return;
                }
                // Sends the temperature last saved for schedule mode (preference key "0", default
                // 200). Example: in manual at 225, tapping schedule sends the saved "0" value, say
                // 180. On success, onSuccessful stores 225 under "5", and a later manual tap sends
                // 225 back.
                switchWorkMode(ConstantsAPI.WORK_MODE_SCHEDULE, thermostatBean != null ? (int) PreferencesUtil.getPreferences(getActivity(), "0", 200) : 200);
                break;
            case R.id.manual_rb:
                if ("5".equals(thermostatBean.getWork_mode())) {
                    return;
                }
                // Same as the schedule case, with the manual mode "5" preference as the
                // temperature source.
                switchWorkMode(ConstantsAPI.WORK_MODE_MANUAL, thermostatBean != null ? (int) PreferencesUtil.getPreferences(getActivity(), "5", 200) : 200);
                break;
            // Preset tiles send 100, 200 and 70 tenths (10.0, 20.0 and 7.0 degrees) right away,
            // without the debounce.
            case R.id.control_temperature_10_rl:
                String workMode_10 = thermostatBean.getWork_mode();
                // In schedule mode "0" the change is sent as mode "1", the mode that resetPageData
                // labels with the temporary-mode text; any other mode is sent unchanged.
                modifyTemperature(100, ConstantsAPI.RequestCode.MODIFY_SCHEDULE_TEMP, "0".equals(workMode_10) ? "1" : workMode_10, false, 0);
                break;
            case R.id.control_temperature_20_rl:
                String workMode_20 = thermostatBean.getWork_mode();
                modifyTemperature(200, ConstantsAPI.RequestCode.MODIFY_SCHEDULE_TEMP, "0".equals(workMode_20) ? "1" : workMode_20, false, 0);
                break;
            case R.id.control_temperature_7_rl:
                String workMode_7 = thermostatBean.getWork_mode();
                modifyTemperature(70, ConstantsAPI.RequestCode.MODIFY_SCHEDULE_TEMP, "0".equals(workMode_7) ? "1" : workMode_7, false, 0);
                break;
            case R.id.minus:
                // status is the step passed to mTempPicker.change. The step is refused when it
                // would take the arc's progress below 0, just as plus refuses one above getMax.
                int status = -1, modifyTemp = mTempPicker.getProgress() - 1;
                if (modifyTemp < 0) {
                    return;
                }
                // Converts the new progress to tenths before moving the arc, so the value sent
                // matches the position after change.
                modifyTemp = mTempPicker.getCurrentTemp(modifyTemp);
                mTempPicker.change(status);
                updateTemp(modifyTemp);
                break;
            case R.id.plus:
                modifyTemp = mTempPicker.getProgress() + 1;
                if (modifyTemp > mTempPicker.getMax()) {
                    return;
                }
                modifyTemp = mTempPicker.getCurrentTemp(modifyTemp);
                mTempPicker.change(1);
                updateTemp(modifyTemp);
                break;
        }
    }

    /**
     * Sets isModifyTemp first so resetPageData keeps its hands off the arc while the send waits.
     * Mode "0" is sent as "1", as with the preset tiles. Repeated taps replace the queued message,
     * so only the final temperature reaches modifyTemperature.
     */
    public void updateTemp(int modifyTempplus) {
        isModifyTemp = true;
        // Debounced: only the last change within 1.5 s is sent to the device
        Message msg = Message.obtain();
        msg.what = what_wheel_plus_minus;
        String workMode = thermostatBean.getWork_mode();
        msg.arg1 = modifyTempplus;
        msg.obj = "0".equals(workMode) ? "1" : workMode;
        handler.removeMessages(what_wheel_plus_minus);
        handler.sendMessageDelayed(msg, 1500);
    }

    /**
     * Checking either work-mode radio re-enables the arc and the +/- buttons and restores their
     * active icons.
     */
    @OnCheckedChanged({R.id.schedule_rb, R.id.manual_rb})
    public void onCheckedChanged(CompoundButton comButton, boolean isChecked) {
        if (isChecked) {
            switch (comButton.getId()) {
                case R.id.manual_rb:
                case R.id.schedule_rb:
                    mTempPicker.setEnabled(true);
                    minus.setClickable(true);
                    plus.setClickable(true);
                    minus.setImageResource(R.drawable.minus);
                    plus.setImageResource(R.drawable.plus);
                    mTempPicker.setEnabled(true);
                    break;
                case R.id.off_rb:
                    mTempPicker.setEnabled(false);
                    minus.setClickable(false);
                    plus.setClickable(false);
                    minus.setImageResource(R.drawable.minus_normal);
                    plus.setImageResource(R.drawable.plus_mormal);
                    break;
            }
        }
    }

    /**
     * Stores the bean in the arguments under ARG_PARAM1. Note that init reads the bean from the
     * host activity's intent extras under that same key, not from these arguments.
     */
    public static ControlFragmentS725 newInstance(ThermostatBean thermostatBean) {
        ControlFragmentS725 fragment = new ControlFragmentS725();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, thermostatBean);
        fragment.setArguments(args);
        return fragment;
    }

    public ControlFragmentS725() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        // Throws ClassCastException unless the host is HeatFragment_S725_Activity; the network and
        // refresh methods all read fields from it.
        heatFragment_S725_Activity = (HeatFragment_S725_Activity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (heatFragment_S725_Activity != null) {
            // Tells the host each time this page resumes.
            heatFragment_S725_Activity.framentOnResume();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_heat_control_s725, container, false);
        // The Unbinder is kept for onDestroyView. Unbinding sets the bound view fields back to
        // null, which resetPageData detects through checkableImageView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Drops any queued debounced send before the views are unbound, so no delayed request
        // fires after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAnination = AnimationUtils.loadAnimation(getActivity(), R.anim.boost_on);
        networkHelp = new NetworkHelp();
        mTempColorArray = getActivity().getResources().getStringArray(R.array.temperature_color);
        mTempColorArrayWai = getActivity().getResources().getStringArray(R.array.temperature_wai_color);
        // init must run after the colour arrays load, because it calls parsValue, which indexes
        // mTempColorArray.
        init();
    }

    private void init() {
        // The bean comes from the host's intent extras; an intent with no extras fails here.
        thermostatBean = (ThermostatBean) getActivity().getIntent().getExtras().getParcelable(ARG_PARAM1);
        if (thermostatBean != null) {
            currentTemp = thermostatBean.getCurrent_temprature() / 10;
        }
        // With a null bean, currentTemp stays 0. parsValue then keeps its defaults (start 0,
        // length 1), gets index 0, and the tile takes the first colour.
        mInsideTempTv.setText(currentTemp + "°");
        mInsideTempRl.setBackgroundColor(Color.parseColor(mTempColorArray[parsValue(currentTemp)]));
        dateList = DateUtil.getWeekDay();
        weekDay = dateList.get(0);
        if (thermostatBean != null) {
            if ("0".equals(thermostatBean.getWork_mode())) {
                mScheduleRb.setChecked(true);
            } else if ("5".equals(thermostatBean.getWork_mode())) {
                mManualRb.setChecked(true);
            }
        }
        // The arc listener updates the label live while dragging but sends only on release,
        // through the same debounce as the +/- buttons.
        mTempPicker.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            // This holds the value at touch start. Release sends when the value has changed, or
            // when the touch took over a pending +/- send.
            int startTemp = 200;
            boolean pending;

            @Override
            public void onStopTrackingTouch(SeekArc SeekArc) {
                int temp = mTempPicker.getCurrentTemp();
                Log.i("onStartTrackingTouch", "temp" + temp + ",startTemp" + startTemp);
                if (startTemp == temp && !pending) return;
                updateTemp(temp);
            }

            @Override
            public void onStartTrackingTouch(SeekArc SeekArc) {
                // The queued +/- send is cancelled so it cannot fire while the finger is down;
                // pending records that it existed so the release still sends.
                startTemp = mTempPicker.getCurrentTemp();
                pending = handler.hasMessages(what_wheel_plus_minus);
                Log.i("onStartTrackingTouch", startTemp + "");
                handler.removeMessages(what_wheel_plus_minus);
            }

            @Override
            public void onProgressChanged(SeekArc SeekArc, int progress,
                                          boolean fromUser) {
                // Progress becomes tenths for the label. Example: 215 shows "21.5℃", and its
                // colour comes from parsValue(21.5).
                int temp = mTempPicker.getCurrentTemp(progress);
                mTemp.setText(String.format("%.1f", temp / 10f) + "℃");
                mTemp.setTextColor(Color.parseColor(mTempColorArray[parsValue((double) temp / 10)]));
            }
        });

        // Starts the arc at the bean's current temperature in degrees, e.g. "21.5" from 215. This
        // is the one-argument setData; the range is set by reSetTempPicker when setPickerTemp is
        // called.
        mTempPicker.setData(String.valueOf((double) thermostatBean.getCurrent_temprature() / 10));
    }

    /**
     * Maps a temperature in degrees to a colour index by spreading the range evenly over the
     * array. Example in Celsius with N colours: at 20.0, index (200 - 70) / 10 = 13, and 13 * N /
     * 26 lands at N/2. At 5.0 the index is -2 and is clamped to 0; at 40.0 it is 33, which exceeds
     * N - 1 and is clamped to N - 1.
     */
    public int parsValue(double temp) {
        // Recomputes start, end and length from the bean each call, because reSetTempPicker stores
        // a different length in the shared mLength.
        if (thermostatBean != null) {
            if (thermostatBean.isCentigrade()) {
                step = 1;
                mStartTemp = 7;
                mEndTemp = 32;
            } else {
                step = 1;
                mStartTemp = 44;
                mEndTemp = 90;
            }
            mLength = mEndTemp - mStartTemp + 1;
        }
        // Works in tenths so fractional inputs count. The float quotient is truncated toward zero,
        // so 6.5 in Celsius gives (65 - 70) / 10 = -0.5, which becomes 0.
        int index = (int) ((temp * 10 - mStartTemp * 10) / (step * 10));
        // Multiplying before dividing keeps the integer result spread across the whole array
        // instead of collapsing to 0.
        int toindex = index * mTempColorArray.length / mLength;
        if (toindex >= mTempColorArray.length) toindex = mTempColorArray.length - 1;
        else if (toindex < 0) toindex = 0;
        return toindex;
    }

    public void setTempView(boolean b) {
        mTempPicker.setEnabled(b);
    }

    public void setViewEnabled(View view, boolean enabled) {
        view.setClickable(enabled);
    }

    /**
     * Passed to the boost dialog each time it opens; nothing in this class changes it from 0.
     */
    public long differ = 0;

    /**
     * Acts only while the bean's work mode is "3". It hides the next-period tile and its
     * temperature and replaces the next-schedule text.
     */
    public void notOnline() {
        if (thermostatBean != null && "3".equals(thermostatBean.getWork_mode())) {
            nextTempRl.setVisibility(View.GONE);
            nextScheduleTempTv.setVisibility(View.INVISIBLE);
            nextScheduleTv.setText("device ont online");
        }
    }

    /**
     * Redraws the page from fresh device data: the arc (unless an edit is pending), the mode
     * radios, the schedule lines for the current mode, the schedule page title and the fan/system
     * state. onSuccessful also calls it after each successful mode switch.
     */
    public void resetPageData(final ThermostatBean bean, final ArrayList<ScheduleDayBean> scheduleDayBeens) {
        if (bean == null) return;
        // A null bound view means the fragment is not bound (before onCreateView or after
        // onDestroyView), so nothing is drawn.
        if (checkableImageView == null) return;
        this.thermostatBean = bean;
        nextScheduleTempTv.setVisibility(View.GONE);
        nextTempRl.setVisibility(View.GONE);
        // Skips the arc when a debounced send is queued or a request is in flight, so a refresh
        // does not snap the arc back under the user.
        if (!handler.hasMessages(what_wheel_plus_minus) && !isModifyTemp) {
            setPickerTemp(String.valueOf((double) thermostatBean.getCurrent_temprature() / 10));
        }
        // Mode "5" selects the manual radio, hides both schedule lines and closes an open boost
        // dialog.
        if ("5".equals(bean.getWork_mode())) {
            heatFragment_S725_Activity.isSchedule = false;
            setWordModeRadioButtonsState(false, true, false);
            heatScheduleTv.setVisibility(View.INVISIBLE);
            nextScheduleTv.setVisibility(View.INVISIBLE);
            if (editNameDialog != null && editNameDialog.getDialog() != null && editNameDialog.getDialog().isShowing()) {
                editNameDialog.dismiss();
            }
        } else {
            // Every mode other than "5" checks the schedule radio; modes "2", "6" and "1" only
            // change the labels shown.
            setWordModeRadioButtonsState(true, false, false);
            if ("2".equals(bean.getWork_mode())) {
                heatFragment_S725_Activity.isSchedule = false;
                nextTempRl.setVisibility(View.VISIBLE);
                heatScheduleTv.setText(R.string.schedule_all_day);
                nextScheduleTv.setText(R.string.control_active);
            } else if ("6".equals(bean.getWork_mode())) {
                heatFragment_S725_Activity.isSchedule = false;
                nextTempRl.setVisibility(View.VISIBLE);
                heatScheduleTv.setText(R.string.control_holiday_mode);
                nextScheduleTv.setText(R.string.control_active);
            } else if ("1".equals(bean.getWork_mode())) {
                nextTempRl.setVisibility(View.VISIBLE);
                heatFragment_S725_Activity.isSchedule = false;
                heatScheduleTv.setText(R.string.control_temporary_mode);
                nextScheduleTv.setText(R.string.control_active);
            } else {
                // Any other mode, "0" included, marks the host as in schedule. It shows the host
                // bean's autoTemp on the arc, and this happens even while an edit is pending.
                heatFragment_S725_Activity.isSchedule = true;
                if (heatFragment_S725_Activity != null && heatFragment_S725_Activity.thermostatBean != null) {
                    double v = heatFragment_S725_Activity.thermostatBean.getAutoTemp();
                    setPickerTemp(String.valueOf(v / 10));
                }
                // Exceptions from the schedule lookup are caught here, so a malformed list leaves
                // the lines as far as they got.
                if (scheduleDayBeens != null) {
                    try {
                        nextScheduleTempTv.setVisibility(View.VISIBLE);
                        nextTempRl.setVisibility(View.VISIBLE);
                        getCurrentSchuduleIndex(scheduleDayBeens);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no schedule list, the next window is the current hour. Example: at
                    // 14:37 it shows intToTime(840) - intToTime(900).
                    Calendar calendar = Calendar.getInstance();
                    heatScheduleTv.setText(R.string.control_heanting_schedlule);
                    String nextTime = String.format(getString(R.string.schedule_next), DateUtil.intToTime(calendar.get(Calendar.HOUR_OF_DAY) * 60) + " - " + DateUtil.intToTime(calendar.get(Calendar.HOUR_OF_DAY) * 60 + 60));
                    nextScheduleTv.setText(nextTime);
                }
            }
            // Re-shown after the branches, since the mode "5" branch and refreshFanSystem hide
            // them.
            heatScheduleTv.setVisibility(View.VISIBLE);
            nextScheduleTv.setVisibility(View.VISIBLE);
        }
        // When the host holds two fragments, the second one is taken to be the schedule page, and
        // its title is refreshed to match.
        if (heatFragment_S725_Activity != null && heatFragment_S725_Activity.mFragments.size() == 2) {
            Schedule_s725_Fragment fragment = (Schedule_s725_Fragment) heatFragment_S725_Activity.mFragments.get(1);
            if (fragment != null) {
                fragment.freshenscheduleTitle();
            }
        }
        refreshFanSystem(bean);
    }

    /**
     * Decodes the device's DisOnOff hex string into bits that drive the system and fan radios, the
     * run icons and the temperature unit. It returns at once for any device type other than "07".
     * Any exception, such as a string that is not hex, is printed, and the updates after the
     * failing step are skipped.
     */
    public void refreshFanSystem(ThermostatBean bean) {
        try {
            if (!bean.getDevice_type().equals("07")) return;
            // Parses the string as base 16 and narrows it to a byte before splitting it into the
            // bit array.
            byte[] booleanArray = ThermostatBean.getBooleanArray((byte) Integer.parseInt(bean.getDisOnOff(), 16));
            // Bits 6 and 7 encode the system mode
            switch (booleanArray[6] + "" + booleanArray[7]) {
                // Bit pairs map to off "00", cool "01", heat "10" and emergency heat "11"; any
                // other pair leaves the radios unchanged.
                case "00":
                    mSystem_off.setChecked(true);
                    break;
                case "01":
                    mSystem_cool.setChecked(true);
                    break;
                case "10":
                    mSystem_heat.setChecked(true);
                    break;
                case "11":
                    mSystem_em_heat.setChecked(true);
                    break;
            }
            // Bit 5 picks fan on, otherwise fan auto.
            if (booleanArray[5] == 1) mFan_on.setChecked(true);
            else mFan_auto.setChecked(true);
            // Only one run icon is visible at a time: the cool one in cool, the heating one in
            // heat or emergency heat, and neither in off. Bit 3 sets the checked state of
            // whichever is shown.
            if (mSystem_cool.isChecked()) {
                checkableImageView.setVisibility(View.INVISIBLE);
                system_cool_civ.setVisibility(View.VISIBLE);
                if (booleanArray[3] == 1) system_cool_civ.setChecked(true);
                else system_cool_civ.setChecked(false);
            } else if (mSystem_em_heat.isChecked() || mSystem_heat.isChecked()) {
                system_cool_civ.setVisibility(View.INVISIBLE);
                checkableImageView.setVisibility(View.VISIBLE);
                if (booleanArray[3] == 1) checkableImageView.setChecked(true);
                else checkableImageView.setChecked(false);
            } else {
                system_cool_civ.setVisibility(View.INVISIBLE);
                checkableImageView.setVisibility(View.INVISIBLE);
            }
            // Bit 2 shows the cool-run text and bit 1 checks the fan icon.
            if (booleanArray[2] == 1) system_cool_run_tv.setVisibility(View.VISIBLE);
            else system_cool_run_tv.setVisibility(View.INVISIBLE);
            if (booleanArray[1] == 1) fan_device_civ.setChecked(true);
            else fan_device_civ.setChecked(false);

            // Bit 4 chooses the unit suffix; the inside temperature is divided by 10 either way.
            if (booleanArray[4] == 1) {
                mInsideTempTv.setText(bean.getInside_temparature() / 10 + "℉");
            } else {
                mInsideTempTv.setText(bean.getInside_temparature() / 10 + "℃");
            }
            mInsideTempRl.setBackgroundColor(Color.parseColor(mTempColorArray[parsValue((double) bean.getInside_temparature() / 10)]));
            // When the system is off, both schedule lines and the next tile are hidden, and the
            // schedule radio is checked.
            if (mSystem_off.isChecked()) {
                heatScheduleTv.setVisibility(View.INVISIBLE);
                nextScheduleTv.setVisibility(View.INVISIBLE);
                nextScheduleTempTv.setVisibility(View.GONE);
                nextTempRl.setVisibility(View.GONE);
                mScheduleRb.setChecked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a pair: [0] is the period in progress and [1] the next one today, either of which
     * may be null. Example with periods 360-480 and 480-1320: at 600 the result is [second, null];
     * at 1400 the loop finds nothing and the result is [second, null]; at 300 it is [null, first].
     * An empty list gives [null, null].
     */
    public ScheduleBean[] getScheduleDayBeanTimeByIndex(ScheduleDayBean scheduleDayBean, int currentTime) throws Exception {
        List<ScheduleBean> scheduleBeens = scheduleDayBean.getScheduleBeens();
        ScheduleBean[] scheduleBean = new ScheduleBean[2];
        // A single period is returned as current with no next, even when it has not started yet.
        if (scheduleBeens.size() == 1) {
            scheduleBean[0] = scheduleBeens.get(0);
            scheduleBean[1] = null;
            return scheduleBean;
        }
        if (scheduleBeens != null) {
            int length = scheduleBeens.size();
            int index = 0;
            // The first period whose end is after currentTime becomes current, so periods must be
            // sorted by time.
            for (int i = 0; i < length; i++) {
                index = i;
                ScheduleBean scheduleBean1 = scheduleBeens.get(index);
                int endTime = scheduleBean1.getEndTime();
                if (currentTime < endTime) {
                    // [0] is the current period, [1] the following one
                    scheduleBean[0] = scheduleBean1;
                    if (index < scheduleBeens.size() - 1) {
                        scheduleBean[1] = scheduleBeens.get(index + 1);
                        // Marks the following period as last of the day. The flag is set on the
                        // object in the list, so it stays set there.
                        if (index + 1 == scheduleBeens.size() - 1)
                            scheduleBean[1].lastSchedule = true;
                        // Before the first period starts, the first period is reported as the next
                        // one.
                        if (index == 0 && scheduleBean1.getStartTime() > currentTime) {
                            scheduleBean[1] = scheduleBean1;
                        }
                    } else {
                        scheduleBean[1] = null;
                    }
                    break;
                }
                // Resetting index on each non-matching pass makes it 0 after a loop with no match,
                // so the check below can tell a first-period match from none.
                index = 0;
            }
            // No period ends after currentTime, so the last one counts as current.
            if (length > 0 && scheduleBean[0] == null) {
                scheduleBean[0] = scheduleBeens.get(scheduleBeens.size() - 1);
            }
            // A current period that has not started yet is cleared, leaving only [1].
            if (index == 0 && scheduleBean[0] != null && scheduleBean[0].getStartTime() > currentTime) {
                scheduleBean[0] = null;
                return scheduleBean;
            }
            return scheduleBean;
        }
        return scheduleBean;
    }

    /**
     * Fills the schedule labels from the device's clock. It picks today's day plan and the plan
     * used for the next day, asks getScheduleDayBeanTimeByIndex for the current and next period,
     * and then shows the next period or, failing that, the next day's first period.
     */
    public void getCurrentSchuduleIndex(ArrayList<ScheduleDayBean> scheduleDayBeens) throws Exception {
        if (scheduleDayBeens == null) return;
        int currentTime = 0;
        Calendar calendar = Calendar.getInstance();
        // Midnight is built from the device time, not the phone's. Example: device time 14:30
        // gives currentTime 870 minutes.
        calendar.setTimeInMillis(DateUtil.getDeviceTime(thermostatBean.getDevice_Time()).getTime());
        // Minutes elapsed since midnight of the device's day
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        currentTime = (int) (thermostatBean.getDevice_Timestamp() - calendar.getTimeInMillis()) / (60 * 1000);
        int week = DateUtil.getWeek(new Date(thermostatBean.getDevice_Timestamp()));
        // Week value 1 becomes 6 and the rest shift down by two, so 2 becomes 0 and 7 becomes 5.
        if (week == 1) {
            week = 6;
        } else {
            week = week - 2;
        }
        ScheduleDayBean currentScheduleDayBean = null, preScheduleDayBean = null;
        // Only a three-entry list is mapped: 0 to 3 use entry 0 for both plans; 4 uses 0 and then
        // 1; 5 uses 1 and then 2; 6 uses 2 and then 0. With any other size both stay null, and the
        // call below throws, which the caller catches.
        if (scheduleDayBeens.size() == 3) {
            if (week < 4) {
                currentScheduleDayBean = scheduleDayBeens.get(0);
                preScheduleDayBean = scheduleDayBeens.get(0);
            } else if (week < 5) {
                currentScheduleDayBean = scheduleDayBeens.get(0);
                preScheduleDayBean = scheduleDayBeens.get(1);
            } else if (week < 6) {
                currentScheduleDayBean = scheduleDayBeens.get(1);
                preScheduleDayBean = scheduleDayBeens.get(2);
            } else {
                currentScheduleDayBean = scheduleDayBeens.get(2);
                preScheduleDayBean = scheduleDayBeens.get(0);
            }
        }
        // Cleared first so the label stays empty if no branch below sets it.
        heatScheduleTv.setText("");
        // A first start time of -100 skips the whole update, leaving the labels as cleared.
        if (currentScheduleDayBean.getScheduleBeens().get(0).getStartTime() != -100) {
            nextScheduleTempTv.setVisibility(View.VISIBLE);
            nextTempRl.setVisibility(View.VISIBLE);
            String nextTime;
            List<ScheduleBean> scheduleBeens = null;
            try {
                ScheduleBean[] scheduleDayBeanTimeByIndex = getScheduleDayBeanTimeByIndex(currentScheduleDayBean, currentTime);
                // A later period today exists, so it is shown with its own times and target
                // temperature.
                if (scheduleDayBeanTimeByIndex[1] != null) {
                    nextTime = getString(R.string.schedule_next);
                    int endTime = scheduleDayBeanTimeByIndex[1].getEndTime();
                    // For the last period of the day, when week is below 4 or equals 5, the end
                    // shown is today's first start time instead of its own end.
                    if (scheduleDayBeanTimeByIndex[1].lastSchedule) {
                        if (week < 4) {
                            endTime = currentScheduleDayBean.getScheduleBeens().get(0).getStartTime();
                        } else if (week == 5) {
                            endTime = currentScheduleDayBean.getScheduleBeens().get(0).getStartTime();
                        }
                    }
                    nextTime = String.format(nextTime, DateUtil.intToTime(scheduleDayBeanTimeByIndex[1].getStartTime()) + " - " + DateUtil.intToTime(endTime));
                    // Target temperature in whole degrees with the unit text from
                    // ThermostatBean.getCurrentStr.
                    nextScheduleTempTv.setText(String.valueOf(scheduleDayBeanTimeByIndex[1].getTargetTemperature() / 10) + ThermostatBean.getCurrentStr(thermostatBean));
                    try {
                        nextTempRl.setBackgroundColor(Color.parseColor(mTempColorArray[parsValue((double) scheduleDayBeanTimeByIndex[1].getTargetTemperature() / 10)]));
                        heatScheduleTv.setText(R.string.control_heanting_schedlule);
                        nextScheduleTv.setText(nextTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Nothing is left today, so the first period of the next-day plan is shown,
                    // with the day text from DateUtil.getNextWeekStr_07.
                    scheduleBeens = preScheduleDayBean.getScheduleBeens();
                    int nextDayGesp = 2;
                    if (week <= 4) {
                        if (week > 5) {
                            nextDayGesp = 1;
                        } else if (week <= 6) {
                            nextDayGesp = 0;
                        }
                    } else {
                        nextDayGesp = 0;
                    }
                    String nextWeekStr_07 = DateUtil.getNextWeekStr_07(nextDayGesp, getContext());
                    // An empty next-day plan returns with the label set earlier still showing.
                    if (scheduleBeens.size() == 0) return;
                    nextTime = String.format(getString(R.string.schedule_next), DateUtil.intToTime(scheduleBeens.get(0).getStartTime()) + "-" + DateUtil.intToTime(scheduleBeens.get(0).getEndTime()));
                    nextTime += nextWeekStr_07;
                    heatScheduleTv.setText(R.string.control_heanting_schedlule);
                    nextScheduleTv.setText(nextTime);
                    nextScheduleTempTv.setText(String.valueOf(scheduleBeens.get(0).getTargetTemperature() / 10) + ThermostatBean.getCurrentStr(thermostatBean));
                    try {
                        nextTempRl.setBackgroundColor(Color.parseColor(mTempColorArray[parsValue((double) scheduleBeens.get(0).getTargetTemperature() / 10)]));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a work-mode change with the stored temperature for the target mode and a duration of
     * "0". It records the old mode and the arc temperature first, because onSuccessful needs them
     * to save preferences and update the arc.
     */
    public void switchWorkMode(final int workMode, final int setTemperature) {
        isModifyTemp = false;
        // Any workMode outside the three cases is sent with the schedule request code.
        int reqCode = ConstantsAPI.RequestCode.WORK_MODE_SCHEDULE;
        switch (workMode) {
            case ConstantsAPI.WORK_MODE_MANUAL:
                reqCode = ConstantsAPI.RequestCode.WORK_MODE_MANUAL;
                break;
            case ConstantsAPI.WORK_MODE_SCHEDULE:
                reqCode = ConstantsAPI.RequestCode.WORK_MODE_SCHEDULE;
                break;
            case ConstantsAPI.WORK_MODE_OFF:
                reqCode = ConstantsAPI.RequestCode.WORK_MODE_OFF;
                break;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", heatFragment_S725_Activity.token);
        params.put("user_id", heatFragment_S725_Activity.user_id);
        params.put("work_mode", workMode + "");
        params.put("device_id", heatFragment_S725_Activity.device_id);
        if (heatFragment_S725_Activity != null) {
            heatFragment_S725_Activity.showAVLoading();
        }
        Log.i("getPreferences", "switchWorkMode  :" + setTemperature);
        // Skipped when the bean is null; then onSuccessful saves whatever these fields held from
        // before.
        if (thermostatBean != null)
            try {
                lastWorkMode = thermostatBean.getWork_mode();
                currentSetTemp = setTemperature;
                lastTemp = mTempPicker.getCurrentTemp();
            } catch (Exception e) {
                e.printStackTrace();
            }
        params.put("current_temprature", setTemperature + "");
        params.put("duration", "0");
        Log.i("getPreferences", "current_temprature  :" + setTemperature);
        // The last argument turns on the loading flag that the callbacks use to dismiss the host's
        // spinner.
        networkHelp.requestNet("https://api.thermostat.example/app/setThermostatWorkMode", params, this, BaseMessage.class, reqCode, true);
    }

    /**
     * @param modifyMode work mode to send, "3" is boost
     * @param duration   boost duration in minutes; 0 derives it from the current boost settings
     */
    public void modifyTemperature(int newCurrentTemperature, int requstCode, String modifyMode, boolean isLoding, int duration) {
        // Records the temperature and mode for the callbacks, and sets isModifyTemp so device
        // refreshes leave the arc alone until a response arrives. In mode "3" it sends a boost
        // duration; in any other mode the duration is "0".
        isModifyTemp = true;
        modifyTemperature = newCurrentTemperature;
        this.modifyMode = modifyMode;
        Map<String, String> params = new HashMap<>();
        params.put("token", heatFragment_S725_Activity.token);
        params.put("user_id", heatFragment_S725_Activity.user_id);
        params.put("work_mode", modifyMode + "");
        params.put("device_id", heatFragment_S725_Activity.device_id);
        if (heatFragment_S725_Activity != null) {
            heatFragment_S725_Activity.showAVLoading();
        }
        params.put("current_temprature", newCurrentTemperature + "");

        // Only boost mode "3" carries a duration; the dialog path passes one, while other callers
        // pass 0 and the remaining time is worked out below.
        if ("3".equals(modifyMode)) {
            if (duration > 0) {
                params.put("duration", duration + "");
            } else {
                // Remaining minutes: boost start plus boost length, minus device time
                long boost_length = thermostatBean.getBoost_duration();
                Date deviceTime = DateUtil.getDeviceTime(thermostatBean.getDevice_Time());
                Date boostDate = DateUtil.getDeviceTime(thermostatBean.getBoost_start());
                Calendar cal = Calendar.getInstance();
                cal.setTime(boostDate);
                // Splits the boost length into hours and minutes, e.g. 90 gives +1 hour and +30
                // minutes. A lenient Calendar rolls over, so minute 50 + 30 becomes 20 of the next
                // hour.
                cal.set(Calendar.HOUR, cal.get(Calendar.HOUR) + (int) (boost_length / 60L));
                cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) + (int) (boost_length % 60L));
                // Copies the device's seconds so the difference counts whole minutes only.
                cal.set(Calendar.SECOND, deviceTime.getSeconds());
                params.put("duration", DateUtil.getDifferWeenMinute(new Date(cal.getTimeInMillis()), deviceTime) + "");
            }
        } else params.put("duration", "0");
        networkHelp.requestNet("https://api.thermostat.example/app/setThermostatWorkMode", params, this, BaseMessage.class, requstCode, true);
    }

    public void setWordModeRadioButtonsState(boolean schedule, boolean manual, boolean off) {
        mScheduleRb.setChecked(schedule);
        mManualRb.setChecked(manual);
    }

    /**
     * Handles a reply by request code. Mode switches update the bean's mode and the radios, then
     * redraw through resetPageData and save the previous mode's temperature. Temperature and boost
     * replies clear isModifyTemp and show a toast.
     */
    @Override
    public void onSuccessful(Object object, int reqCode, boolean isLoding) {
        BaseMessage baseMessage;
        // Returns without doing anything once the fragment has no host.
        if (heatFragment_S725_Activity == null) return;
        if (isLoding) {
            heatFragment_S725_Activity.dismissAVLoading();
        }
        baseMessage = (BaseMessage) object;
        switch (reqCode) {
            // Success stores the temperature that was on the arc before the switch under the mode
            // being left, ready for the next switch back.
            case ConstantsAPI.RequestCode.WORK_MODE_SCHEDULE:
                if (baseMessage.isStatus()) {
                    heatFragment_S725_Activity.showToast(R.string.switch_schedule_successfully);
                    setWordModeRadioButtonsState(true, false, false);
                    thermostatBean.setWork_mode("0");
                    if (heatFragment_S725_Activity != null) {
                        resetPageData(heatFragment_S725_Activity.thermostatBean, heatFragment_S725_Activity.scheduleDayBeens);
                    }
                    PreferencesUtil.setPreferences(getActivity(), lastWorkMode, lastTemp);
                } else {
                    heatFragment_S725_Activity.showToast(R.string.switch_schedule_fail);
                }
                break;
            case ConstantsAPI.RequestCode.WORK_MODE_MANUAL:
                if (baseMessage.isStatus()) {
                    thermostatBean.setWork_mode("5");
                    setWordModeRadioButtonsState(false, true, false);
                    // The manual switch applies the temperature that was sent to both the bean and
                    // the arc.
                    thermostatBean.setCurrent_temprature(currentSetTemp);
                    setPickerTemp(String.valueOf((double) currentSetTemp / 10));
                    thermostatBean.setCurrent_temprature(currentSetTemp);
                    heatFragment_S725_Activity.showToast(R.string.switch_manual_successfully);
                    PreferencesUtil.setPreferences(getActivity(), lastWorkMode, lastTemp);
                    if (heatFragment_S725_Activity != null) {
                        resetPageData(heatFragment_S725_Activity.thermostatBean, heatFragment_S725_Activity.scheduleDayBeens);
                    }
                } else {
                    heatFragment_S725_Activity.showToast(R.string.switch_manual_fail);
                }
                break;
            // A successful off switch sets the bean's mode to "4".
            case ConstantsAPI.RequestCode.WORK_MODE_OFF:
                if (baseMessage.isStatus()) {
                    thermostatBean.setWork_mode("4");
                    setWordModeRadioButtonsState(false, false, true);
                    heatFragment_S725_Activity.showToast(R.string.switch_off_successfully);
                    PreferencesUtil.setPreferences(getActivity(), lastWorkMode, lastTemp);
                    if (heatFragment_S725_Activity != null) {
                        resetPageData(heatFragment_S725_Activity.thermostatBean, heatFragment_S725_Activity.scheduleDayBeens);
                    }
                } else {
                    heatFragment_S725_Activity.showToast(R.string.switch_off_fail);
                }
                break;
            case ConstantsAPI.RequestCode.MODIFY_SCHEDULE_TEMP:
                isModifyTemp = false;
                if (baseMessage.isStatus()) {
                    // Saves the new temperature under the mode it was sent in, so a later switch
                    // into that mode sends it again.
                    PreferencesUtil.setPreferences(getActivity(), modifyMode, modifyTemperature);
                    if ("3".equals(modifyMode)) {
                        heatFragment_S725_Activity.showToast(R.string.update_boost_successfully);
                    } else {
                        heatFragment_S725_Activity.showToast(R.string.update_temperature_successfully);
                    }
                    thermostatBean.setCurrent_temprature(modifyTemperature);
                } else {
                    if ("3".equals(modifyMode)) {
                        heatFragment_S725_Activity.showToast(R.string.update_boost_fail);
                    } else {
                        heatFragment_S725_Activity.showToast(R.string.update_temperature_fail);
                    }
                }
                break;
            // Same as the schedule case, but nothing is saved to preferences.
            case ConstantsAPI.RequestCode.MODIFY_MALUAL_TEMP:
                isModifyTemp = false;
                if (baseMessage.isStatus()) {
                    thermostatBean.setCurrent_temprature(modifyTemperature);
                    heatFragment_S725_Activity.showToast(R.string.update_temperature_successfully);
                } else {
                    heatFragment_S725_Activity.showToast(R.string.update_temperature_fail);
                }
                break;
            case ConstantsAPI.RequestCode.MODIFY_SCHEDULE_BOOST_ENABLE:
                isModifyTemp = false;
                if (baseMessage.isStatus()) {
                    heatFragment_S725_Activity.showToast(R.string.open_boost_successfully);
                } else {
                    heatFragment_S725_Activity.showToast(R.string.open_boost_fail);
                }
                break;
            // Cancelling boost returns the bean to mode "0".
            case ConstantsAPI.RequestCode.MODIFY_SCHEDULE_BOOST_UNENABLE:
                isModifyTemp = false;
                if (baseMessage.isStatus()) {
                    thermostatBean.setWork_mode("0");
                    heatFragment_S725_Activity.showToast(R.string.cancel_boost_successfully);
                } else {
                    heatFragment_S725_Activity.showToast(R.string.cancel_boost_fail);
                }
                break;
        }
    }

    /**
     * Handles a reply with no data: it shows the failure toast for the request and clears
     * isModifyTemp for temperature and boost requests.
     */
    @Override
    public void onNotData(int reqCode, boolean isLoding) {
        if (heatFragment_S725_Activity == null) return;
        if (isLoding) {
            heatFragment_S725_Activity.dismissAVLoading();
        }
        switch (reqCode) {
            case ConstantsAPI.RequestCode.WORK_MODE_SCHEDULE:
                heatFragment_S725_Activity.showToast(R.string.switch_schedule_fail);
                break;
            case ConstantsAPI.RequestCode.WORK_MODE_MANUAL:
                heatFragment_S725_Activity.showToast(R.string.switch_manual_fail);
                break;
            case ConstantsAPI.RequestCode.WORK_MODE_OFF:
                heatFragment_S725_Activity.showToast(R.string.switch_off_fail);
                break;
            case ConstantsAPI.RequestCode.MODIFY_SCHEDULE_TEMP:
            case ConstantsAPI.RequestCode.MODIFY_MALUAL_TEMP:
                isModifyTemp = false;
                if ("3".equals(modifyMode)) {
                    heatFragment_S725_Activity.showToast(R.string.update_boost_fail);
                } else {
                    heatFragment_S725_Activity.showToast(R.string.update_temperature_fail);
                }
                break;
            case ConstantsAPI.RequestCode.MODIFY_SCHEDULE_BOOST_ENABLE:
                isModifyTemp = false;
                heatFragment_S725_Activity.showToast(R.string.open_boost_fail);
                break;
            case ConstantsAPI.RequestCode.MODIFY_SCHEDULE_BOOST_UNENABLE:
                isModifyTemp = false;
                heatFragment_S725_Activity.showToast(R.string.cancel_boost_fail);
                break;
        }
    }

    /**
     * Handles a failed request: it shows the matching failure toast, and for a temperature change
     * it also moves the arc back to the bean's value.
     */
    @Override
    public void onError(int error_code, String errorMsg, int reqCode, boolean isLoding) {
        if (heatFragment_S725_Activity == null) return;
        // Sets the host bean's error code to 100 for any failed request, before the per-request
        // handling.
        heatFragment_S725_Activity.thermostatBean.setError_code(100);
        if (isLoding) {
            heatFragment_S725_Activity.dismissAVLoading();
        }
        switch (reqCode) {
            case ConstantsAPI.RequestCode.WORK_MODE_SCHEDULE:
                heatFragment_S725_Activity.showToast(R.string.switch_schedule_fail);
                break;
            case ConstantsAPI.RequestCode.WORK_MODE_MANUAL:
                heatFragment_S725_Activity.showToast(R.string.switch_manual_fail);
                break;
            case ConstantsAPI.RequestCode.WORK_MODE_OFF:
                heatFragment_S725_Activity.showToast(R.string.switch_off_fail);
                break;
            case ConstantsAPI.RequestCode.MODIFY_SCHEDULE_TEMP:
            case ConstantsAPI.RequestCode.MODIFY_MALUAL_TEMP:
                isModifyTemp = false;
                // The arc reverts to autoTemp in mode "0" and to the current temperature
                // otherwise, undoing the unsent edit.
                if (thermostatBean.getWork_mode().equals("0")) {
                    setPickerTemp(String.valueOf((double) thermostatBean.getAutoTemp() / 10));
                } else {
                    setPickerTemp(String.valueOf((double) thermostatBean.getCurrent_temprature() / 10));
                }
                if ("3".equals(modifyMode)) {
                    heatFragment_S725_Activity.showToast(R.string.update_boost_fail);
                } else {
                    heatFragment_S725_Activity.showToast(R.string.update_temperature_fail);
                }
                break;
            case ConstantsAPI.RequestCode.MODIFY_SCHEDULE_BOOST_ENABLE:
                isModifyTemp = false;
                heatFragment_S725_Activity.showToast(R.string.open_boost_fail);
                break;
            case ConstantsAPI.RequestCode.MODIFY_SCHEDULE_BOOST_UNENABLE:
                isModifyTemp = false;
                heatFragment_S725_Activity.showToast(R.string.cancel_boost_fail);
                break;
        }
    }

    @Override
    public void onPositiveButton(int day, int temperature) {
        // Starts boost at the chosen temperature. The dialog's first value times 60 is sent as the
        // duration, e.g. 2 becomes 120.
        modifyTemperature(temperature, ConstantsAPI.RequestCode.MODIFY_SCHEDULE_BOOST_ENABLE, "3", true, day * 60);
    }

    @Override
    public void onNeutralButton(int day, int currentTemperature) {
        // Cancelling does nothing unless the bean is in boost mode "3".
        if (!"3".equals(thermostatBean.getWork_mode()))
            return;
        try {
            // Returns to the temperature last saved for schedule mode "0", falling back to the
            // dialog's value.
            currentTemperature = (int) PreferencesUtil.getPreferences(getActivity(), "0", currentTemperature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Because the mode sent is "0", modifyTemperature sends a duration of 0 whatever value the
        // dialog passed.
        modifyTemperature(currentTemperature, ConstantsAPI.RequestCode.MODIFY_SCHEDULE_BOOST_UNENABLE, "0", false, day * 60);
    }

    /**
     * Inside temperature in whole degrees, set in init from the bean's tenths value.
     */
    public int currentTemp;

    /**
     * Rebuilds the arc's range and labels for the bean's unit and then sets the given temperature.
     * Nothing happens when the bean is null.
     */
    public void reSetTempPicker(String tempeture) {
        if (thermostatBean != null) {
            if (thermostatBean.isCentigrade()) {
                step = 1;
                mStartTemp = 7;
                mEndTemp = 32;
            } else {
                step = 1;
                mStartTemp = 44;
                mEndTemp = 90;
            }
            mLength = mEndTemp - mStartTemp;
            temperature = new String[mLength];
            for (int i = 0; i < mLength; i++) {
                temperature[i] = (String.valueOf(mStartTemp + i));
            }
            // Integer division: 300 / 25 = 12 in Celsius and 300 / 46 = 6 in Fahrenheit.
            mTempPicker.setMultiple(300 / mLength);
            mTempPicker.setData(tempeture, mStartTemp, step, mLength);
        }
    }

    /**
     * Every arc reset elsewhere in this class goes through here, so the range is always refreshed
     * together with the value.
     */
    public void setPickerTemp(String tempeture) {
        reSetTempPicker(tempeture);
    }
}

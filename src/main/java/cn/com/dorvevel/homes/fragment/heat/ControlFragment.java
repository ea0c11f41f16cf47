/*
 * Drives the thermostat control screen: it shows the inside temperature, the target temperature on
 * a SeekArc dial, the work-mode radio buttons and a line describing the current or next schedule
 * slot, and it sends mode, temperature and holiday changes to the server. Dial drags and
 * plus/minus taps go through updateTemp, which debounces them through the handler for 1.5 s before
 * modifyTemperature posts them. Radio taps go through switchWorkMode, and holiday dialog answers
 * go through setHoliday. Every request reports back to onSuccessful, onNotData or onError keyed by
 * its request code, and these update thermostatBean, preferences and the views. resetPageData
 * redraws everything from fresh device data, and isModifyTemp plus the pending handler message
 * keep that redraw from overwriting a temperature the user is still changing.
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
import cn.com.dorvevel.homes.activity.heat.HeatFragmentActivity;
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

/**
 * Listens for network results through NetworkReturnDataListener and for the holiday dialog's
 * buttons through BoostListener. One instance is the callback target for every request it sends,
 * so callbacks tell requests apart only by request code.
 */
public class ControlFragment extends Fragment implements NetworkReturnDataListener,BoostListener {


    /**
     * Bundle key for the thermostat bean. newInstance stores the bean in the fragment arguments
     * under this key, while init reads the same key from the host activity's intent extras.
     */
    private static final String ARG_PARAM1 = "ThermostatBean";
    private final String TAG = getClass().getName();

    /**
     * Filled in init from DateUtil.getWeekDay; only its first element is read, into weekDay.
     */
    List<Integer> dateList;

    /**
     * Kept as a field so resetPageData can dismiss the holiday dialog when the device turns out to
     * be in mode "5" or "4".
     */
    public MyDialogFragment editNameDialog;
    public int HOLIDAY_SET_REQUEST_CODE = 1000000;
    public int HOLIDAY_CANCAL_REQUEST_CODE = 1000001;

    @BindView(R.id.heat_schedule_tv)
    TextView heatScheduleTv;
    @BindView(R.id.next_schedule_tv)
    TextView nextScheduleTv;
    @BindView(R.id.next_schedule_temp_tv)
    TextView nextScheduleTempTv;
    @BindView(R.id.control_holiday_tv)
    TextView mHolidayTv;
    @BindView(R.id.inside_temp_tv)
    TextView mInsideTempTv;
    @BindView(R.id.schedule_rb)
    RadioButton mScheduleRb;
    @BindView(R.id.manual_rb)
    RadioButton mManualRb;
    @BindView(R.id.off_rb)
    RadioButton mOffRb;
    @BindView(R.id.seekArcProgress)
    TextView mTemp;

    @BindView(R.id.next_temp_rl)
    RelativeLayout nextTempRl;

    HeatFragmentActivity heatFragmentActivity;

    @BindView(R.id.seekArc)
    SeekArc mTempPicker;
    @BindView(R.id.heating_run)
    CheckableImageView checkableImageView;
    private Animation mAnination;
    /**
     * Colour strings indexed through parsValue, one entry per half degree starting at 5 degrees;
     * used for the dial text and the next-slot panel background.
     */
    String[] mTempColorArray;
    int weekDay;
    /**
     * lastTemp and lastWorkMode are captured in switchWorkMode before the request goes out. A
     * successful switch stores lastTemp in preferences under the old mode string, and onClick
     * later reads those keys ("5", "4", "0") as the value sent when that mode is chosen again.
     */
    private int lastTemp;
    private String lastWorkMode;

    @BindView(R.id.plus)
    ImageButton plus;
    @BindView(R.id.minus)
    ImageButton minus;

    /**
     * Local copy of the device state. resetPageData replaces it with the bean it is given, and the
     * request callbacks update its mode and temperature after a success.
     */
    ThermostatBean thermostatBean;
    NetworkHelp networkHelp;

    /**
     * Inside temperature in degrees, derived in init from the bean's tenths value.
     */
    public double  currentTemp;

    private OptionsPickerView pvOptions;


    private OptionsPickerView pvCustomOptions;

    private Unbinder unbinder;
    /**
     * Temperature in tenths sent with a work-mode switch; WORK_MODE_MANUAL success puts it on the
     * dial and into the bean.
     */
    private int currentSetTemp;

    /**
     * Last temperature (tenths, default 200 = 20.0 degrees) and mode string sent by
     * modifyTemperature. The callbacks read them to pick the boost or temperature toast and to
     * save the value under the mode key.
     */
    private int modifyTemperature = 200;
    private String modifyMode = "0";

    /**
     * Packs the bean into a new fragment's arguments under ARG_PARAM1; init reads the same key
     * from the host activity's intent extras.
     */
    public static ControlFragment newInstance(ThermostatBean thermostatBean) {

        ControlFragment fragment = new ControlFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_PARAM1,thermostatBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    public ControlFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must be a HeatFragmentActivity; any other activity makes this cast throw. The
        // reference supplies token, user_id, device_id, the loading indicator and toasts to every
        // request here.
        heatFragmentActivity = (HeatFragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_heat_control, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this,view);

        return view;
    }


    @Override
    public void onDestroyView() {
        // Drops any debounced temperature message before the views are unbound. modifyTemperature
        // returns early once mOffRb is null, and removing the message also keeps a late send from
        // happening after the screen is gone.
        handler.removeCallbacksAndMessages(null);

        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Tells the host on every resume that this page is showing again.
        if(heatFragmentActivity!=null)
        heatFragmentActivity.framentOnResume();
    }

    /**
     * Converts degrees to a colour index: (value - 5) * 2 truncated, then clamped into the array.
     * For example 21.5 gives 33, 4.0 gives -2 and is raised to 0, and anything past the end gives
     * the last index.
     */
    public int parsValue(double value){
        int position = (int) ((value-5)*2);
        if(position<0){
            position=0;
        }else if(position>=mTempColorArray.length){
            position=mTempColorArray.length-1;
        }
        return position;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These must be ready before init, because the dial listener registered there calls
        // parsValue on mTempColorArray, and later callbacks use networkHelp.
        mAnination = AnimationUtils.loadAnimation(getActivity(), R.anim.boost_on);
        networkHelp = new NetworkHelp();
        mTempColorArray = getActivity().getResources().getStringArray(R.array.temperature_color);

        init();
    }

    private void init() {
        // Reads the bean from the host activity's intent, so that intent must carry extras.
        thermostatBean = getActivity().getIntent().getExtras().getParcelable(ARG_PARAM1);

        if (thermostatBean != null)
            currentTemp = thermostatBean.getCurrent_temprature() / 10d;

        mInsideTempTv.setText(currentTemp + "℃");

        dateList = DateUtil.getWeekDay();
        weekDay = dateList.get(0);

        if (thermostatBean != null) {
            // Initial radio selection from the bean's mode: "0" checks schedule, "2" checks
            // manual, and anything else checks off. Each setChecked(true) also fires
            // onCheckedChanged, which enables or disables the dial and buttons.
            if("0".equals(thermostatBean.getWork_mode())){

                mScheduleRb.setChecked(true);
            }else if("2".equals(thermostatBean.getWork_mode())){
                mManualRb.setChecked(true);
            }else{
                mOffRb.setChecked(true);
            }
        }

        // The value at touch-down is compared with the value at release, and only a changed value
        // goes to updateTemp.
        mTempPicker.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {
                int temperature = mTempPicker.getCurrentTemp();
                Log.i("onStartTrackingTouch","temp"+temperature+",startTemp"+startTemp);
                // A tap or a drag that ends where it started sends nothing.
                if(startTemp == temperature){
                    return;
                }
                updateTemp(temperature);
            }

            // Per-listener record of the dial value at touch-down, in tenths, with 200 until the
            // first touch.
            int startTemp = 200;
            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {
                startTemp = mTempPicker.getCurrentTemp();
                Log.i("onStartTrackingTouch",""+startTemp);
                // Cancels a pending debounced send so that an earlier plus/minus value is not sent
                // while the user is dragging; onStopTrackingTouch schedules the new value.
                handler.removeMessages(what_wheel_plus_minus);
            }

            @Override
            public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
                // Converts progress to a tenths value and shows it with one decimal; for example
                // 215 shows "21.5℃", coloured by parsValue(21.5).
                int current = mTempPicker.getCurrentTemp(progress);
                mTemp.setText(String.format("%.1f",(current/10f)) +"℃");
                mTemp.setTextColor(Color.parseColor(mTempColorArray[parsValue(current/10d)]));
            }
        });

        // Puts the dial at the bean's current target temperature, passed as a degrees string.
        mTempPicker.setData(String.valueOf(thermostatBean.getCurrent_temprature()/10d));
    }



    /**
     * Message code that identifies the debounced temperature send in the handler queue.
     */
    private final int what_wheel_plus_minus = 222;
    /**
     * Marks a change as in progress so resetPageData leaves the dial alone, then replaces any
     * queued send with this one 1.5 s later. Three plus taps 0.5 s apart therefore send only the
     * third value, 1.5 s after the last tap. In schedule mode "0" the value is sent with mode "1".
     */
    public void updateTemp(int temp){
        isModifyTemp = true;
        Message message = Message.obtain();
        message.what = what_wheel_plus_minus;

        String mode = thermostatBean.getWork_mode();
        if("0".equals(mode)){
            mode="1";
        }
        message.arg1 = temp;
        message.obj = mode;

        handler.removeMessages(what_wheel_plus_minus);
        handler.sendMessageDelayed(message,1500);
    }
    public boolean isModifyTemp = false;
    /**
     * Runs on the looper of the thread that creates the fragment. When the debounce message
     * arrives, it sends arg1 (tenths) and the mode from obj as a MODIFY_SCHEDULE_TEMP request with
     * hours 0.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == what_wheel_plus_minus){
                modifyTemperature(msg.arg1,ConstantsAPI.RequestCode.MODIFY_SCHEDULE_TEMP,msg.obj.toString(),false,0);
            }
        }
    };


    /**
     * Acts only for the button that became checked (b true). Schedule and manual enable the dial
     * and the plus/minus buttons with their normal icons; off disables them and switches both
     * buttons to the *_normal drawables.
     */
    @OnCheckedChanged({R.id.schedule_rb, R.id.manual_rb,R.id.off_rb})
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if(b){
            switch (compoundButton.getId()){
                case R.id.schedule_rb:
                case R.id.manual_rb:
                    mTempPicker.setEnabled(true);
                    minus.setClickable(true);
                    plus.setClickable(true);
                    minus.setImageResource(R.drawable.minus);
                    plus.setImageResource(R.drawable.plus);
                    break;
                case R.id.off_rb:
                    mTempPicker.setEnabled(false);
                    minus.setClickable(false);
                    plus.setClickable(false);
                    minus.setImageResource(R.drawable.minus_normal);
                    plus.setImageResource(R.drawable.plus_mormal);
                default:
                    break;

            }
        }
    }

    /**
     * Changes clickability only; the view's enabled state and look stay as they are.
     */
    public void setViewEnabled(View view,boolean is){
        view.setClickable(is);
    }

    @OnClick({R.id.schedule_rb, R.id.manual_rb,R.id.off_rb,R.id.control_holiday_tv,R.id.plus,R.id.minus})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.control_holiday_tv:
                // Passes the remaining holiday time, or 0 when no holiday is active, with the
                // current dial value to the dialog. The dialog answers through onPositiveButton or
                // onNeutralButton because this fragment is set as its listener.
                long time = 0;
                if (thermostatBean.isHolidayMode()) {
                    time = thermostatBean.getHolidayRemainTime();
                }
                editNameDialog = MyDialogFragment.newInstance( time, mTempPicker.getCurrentTemp()+"");
                editNameDialog.setBoostListener(this);
                editNameDialog.show(getFragmentManager(), "EditNameDialog");
                break;
            case R.id.plus:
                // Works out the next progress step and its temperature before moving the dial, so
                // the value sent matches what the dial will show; at the maximum nothing happens.
                int target = mTempPicker.getProgress()+1;
                if(target>mTempPicker.getMax()){
                    return;
                }
                int temp = mTempPicker.getCurrentTemp(target);
                mTempPicker.change(1);
                updateTemp(temp);
                break;
            case R.id.minus:
                // The same step in the other direction; at progress 0 nothing happens.
                int target1 = mTempPicker.getProgress()-1;
                if(target1<0){
                    return;
                }
                int temp1 = mTempPicker.getCurrentTemp(target1);
                mTempPicker.change(-1);
                updateTemp(temp1);
                break;
            case R.id.manual_rb:
                // Tapping manual while the device is already in mode "5" sends nothing. Otherwise
                // the value saved under key "5" is sent, or 200 (20.0 degrees) if none is saved.
                if ("5".equals(thermostatBean.getWork_mode()))
                    return;
                Integer defaultValue = 200;
                if(thermostatBean!=null)
                    defaultValue = (Integer) PreferencesUtil.getPreferences(getActivity(), "5", 200);
                switchWorkMode(ConstantsAPI.WORK_MODE_MANUAL,defaultValue);
                break;
            case R.id.off_rb:
                // Tapping off while already in mode "4" sends nothing; otherwise the value saved
                // under key "4" is sent, defaulting to 200.
                if ("4".equals(thermostatBean.getWork_mode()))
                    return;

                Integer value = 200;
                if(thermostatBean!=null)
                    value = (Integer) PreferencesUtil.getPreferences(getActivity(), "4", 200);
                switchWorkMode(ConstantsAPI.WORK_MODE_OFF,value);
                break;
            case R.id.schedule_rb:
                // By the time onClick runs, the tapped radio is already checked, so in practice
                // this returns only when the device is already in mode "0". Otherwise the value
                // saved under key "0" is sent, defaulting to 200.
                if (mScheduleRb.isChecked()) {
                    if ("0".equals(thermostatBean.getWork_mode()))
                        return;
                }
                Integer defaultScheduleTemp = 200;
                if(thermostatBean!=null)
                    defaultScheduleTemp =(Integer) PreferencesUtil.getPreferences(getActivity(), "0", 200);
                switchWorkMode(ConstantsAPI.WORK_MODE_SCHEDULE,defaultScheduleTemp);
                break;
        }
    }


    /**
     * 网络异常
     */
    public void notOnline() {
        // Acts only when the bean's mode is "3": it hides the next-slot panel and temperature and
        // replaces the schedule line with an offline message. Other modes leave the views
        // unchanged.
        if(thermostatBean!=null)
        if("3".equals(thermostatBean.getWork_mode())){
            nextTempRl.setVisibility(View.GONE);
            nextScheduleTempTv.setVisibility(View.INVISIBLE);
            nextScheduleTv.setText("device ont online");
        }
    }

    /**
     * Full redraw from device data. It returns at once if the bean is null or the views are not
     * bound (checkableImageView is null before onCreateView and after unbind).
     */
    public void resetPageData(ThermostatBean thermostatBean, ArrayList<ScheduleDayBean> scheduleDayBeanes) {
        if(thermostatBean==null){
            return;
        }

        if(checkableImageView ==null){
            return;
        }
        this.thermostatBean = thermostatBean;

        // A th_work value of "0" shows the heating icon unchecked; any other value shows it
        // checked.
        if("0".equals(thermostatBean.getTh_work())){
            checkableImageView.setChecked(false);
        }else{
            checkableImageView.setChecked(true);
        }
        // Inside temperature comes in tenths; 198 shows 19.8.
        mInsideTempTv.setText(thermostatBean.getInside_temparature()/10d+ "℃");

        // The next-slot panel starts hidden, and only getCurrentSchuduleIndex shows it again when
        // it finds a slot to describe.
        nextScheduleTempTv.setVisibility(View.GONE);
        nextTempRl.setVisibility(View.GONE);
        // The dial is reset to the device value only when no debounced send is queued and no
        // temperature request is in flight (isModifyTemp false). Otherwise the value the user
        // chose stays on screen.
        if(handler.hasMessages(what_wheel_plus_minus)){
            Log.i("isModifyTemp", "what_wheel_plus_minus"+isModifyTemp);
        }else{
            if(isModifyTemp){
                Log.i("isModifyTemp", ""+isModifyTemp);
            }else {
                Log.i("isModifyTemp", ""+isModifyTemp);
                    mTempPicker.setData(thermostatBean.getCurrent_temprature() / 10d + "");
            }

        }
        // Mode "5" checks the manual radio, hides all schedule text and closes the holiday dialog
        // if it is showing.
        if("5".equals(thermostatBean.getWork_mode())){
            heatFragmentActivity.isSchedule=false;

            setWordModeRadioButtonsState(false,true,false);

            nextScheduleTempTv.setVisibility(View.INVISIBLE);
            heatScheduleTv.setVisibility(View.INVISIBLE);
            nextScheduleTv.setVisibility(View.INVISIBLE);
            if(editNameDialog!=null&&editNameDialog.getDialog()!=null) {
                if (editNameDialog.getDialog().isShowing()) {
                    editNameDialog.dismiss();
                }
            }
        }else if("4".equals(thermostatBean.getWork_mode())){
            // Mode "4" checks the off radio, hides the schedule text, sets the dial to 5.0 and
            // closes the holiday dialog if it is showing.
            heatFragmentActivity.isSchedule=false;
            setWordModeRadioButtonsState(false,false,true);
            nextScheduleTempTv.setVisibility(View.INVISIBLE);
            heatScheduleTv.setVisibility(View.INVISIBLE);
            nextScheduleTv.setVisibility(View.INVISIBLE);

            mTempPicker.setData(String.valueOf(5.0));
            if(editNameDialog!=null&&editNameDialog.getDialog()!=null) {
                if (editNameDialog.getDialog().isShowing()) {
                    editNameDialog.dismiss();
                }

            }
        } else {
            // Every mode other than "5" and "4" checks the schedule radio, and the branches below
            // set the text under it.
            setWordModeRadioButtonsState(true,false,false);

            if ("2".equals(thermostatBean.getWork_mode())) {
                heatFragmentActivity.isSchedule=false;
                nextScheduleTempTv.setVisibility(View.INVISIBLE);


                heatScheduleTv.setText(R.string.schedule_all_day);
                nextScheduleTv.setText(R.string.control_active);
            }else if("6".equals(thermostatBean.getWork_mode())){
                heatFragmentActivity.isSchedule=false;

                heatScheduleTv.setText(R.string.control_holiday_mode);
                String tempStart = getString(R.string.device_holiday_duration);

                nextScheduleTv.setText(tempStart+" "+thermostatBean.getHolidayRemainStr(getContext()));
            } else if("1".equals(thermostatBean.getWork_mode())){
                heatFragmentActivity.isSchedule=false;

                nextScheduleTempTv.setVisibility(View.INVISIBLE);

                heatScheduleTv.setText(R.string.control_temporary_mode);
                nextScheduleTv.setText(R.string.control_active);
            } else {
                // Schedule view: the dial shows the host bean's autoTemp in degrees, so 195
                // becomes 19.5.
                heatFragmentActivity.isSchedule=true;

                if(heatFragmentActivity!=null&&heatFragmentActivity.thermostatBean!=null)
                    mTempPicker.setData(heatFragmentActivity.thermostatBean.getAutoTemp() / 10d + "");

                // With a schedule list, getCurrentSchuduleIndex fills in the texts, and any
                // exception it throws is only printed. Without a list, the line shows the current
                // hour's slot: at 14:xx DateUtil.intToTime receives 840 and 900 minutes.
                if(scheduleDayBeanes!=null){
                    try {
                        getCurrentSchuduleIndex(scheduleDayBeanes);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    String nextStr = getString(R.string.schedule_next);
                    Calendar calendar = Calendar.getInstance();
                    heatScheduleTv.setText(R.string.control_heanting_schedlule);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    nextStr = String.format(nextStr, DateUtil.intToTime(hour * 60)+" - "+DateUtil.intToTime(60+hour * 60));
                    nextScheduleTv.setText(nextStr);
                }


            }
            // The schedule, "2", "6" and "1" branches all end with both text lines visible.
            heatScheduleTv.setVisibility(View.VISIBLE);
            nextScheduleTv.setVisibility(View.VISIBLE);
        }

        // notify the schedule page that the work mode changed
        if(heatFragmentActivity!=null) {
            // The schedule page is refreshed only when the host holds exactly two fragments; the
            // second one is cast to ScheduleFragment.
            if (heatFragmentActivity.mFragments.size() == 2) {

                ScheduleFragment scheduleFragment = (ScheduleFragment) heatFragmentActivity.mFragments.get(1);
                if (scheduleFragment != null) {
                    scheduleFragment.freshenscheduleTitle();
                }
            }
        }

    }
    /**
     * Picks today's and tomorrow's day plans for the program mode and writes the current or next
     * slot into the text views. Minutes since midnight come from the device timestamp. Hour and
     * minute are zeroed but seconds are not, so the seconds cancel out: 14:37:25 gives a start of
     * 00:00:25, a difference of 14 h 37 min, and currentTime 877.
     */
    public void getCurrentSchuduleIndex(ArrayList<ScheduleDayBean> scheduleDayBeanList) throws Exception {
        if(scheduleDayBeanList==null){
            return;
        }

        Calendar calendar= Calendar.getInstance();
        long deviceTimestamp = thermostatBean.getDevice_Timestamp();
        calendar.setTimeInMillis(deviceTimestamp);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        long startTimestamp = calendar.getTimeInMillis();
        int diff = (int)(deviceTimestamp - startTimestamp);

        int	currentTime = diff/1000/60;

        Date currentDevice = new Date(thermostatBean.getDevice_Timestamp());
        int week = DateUtil.getWeek(currentDevice);

        // Maps the DateUtil week value 1 to 6 and any other n to n - 2, matching the 0 = Monday to
        // 6 = Sunday indexing used in the switch below.
        if(week==1)week=6;
        else week=week-2;

        ScheduleDayBean currentScheduleDayBean =null;
        ScheduleDayBean nextScheduleDayBean=null;
        ScheduleDayBean lastScheduleDayBean=null;
        // Program mode "0" has one plan per day. The next day wraps from the last entry to index 0
        // and the previous day wraps from 0 to the last entry. If the list is not longer than
        // week, no plan is chosen.
        if("0".equals(thermostatBean.getProgram_mode())){
            //            用户自己设置的日程
            if(scheduleDayBeanList.size()>week){
                currentScheduleDayBean = scheduleDayBeanList.get(week);
                if(week<scheduleDayBeanList.size()-1){
                    nextScheduleDayBean = scheduleDayBeanList.get(week+1);
                }else{
                    nextScheduleDayBean = scheduleDayBeanList.get(0);
                }
                if(week-1<0){
                    lastScheduleDayBean =  scheduleDayBeanList.get(scheduleDayBeanList.size()-1);
                }else{
                    lastScheduleDayBean = scheduleDayBeanList.get(week-1);
                }
            }
        }else if("1".equals(thermostatBean.getProgram_mode())){
            // Program mode "1" uses two plans: entry 0 for days 0-4 and entry 1 for days 5-6.
            // Friday (4) looks ahead to entry 1, and Sunday (6) looks ahead to entry 0.
            switch (week){
//                0---星期一，1---星期二，2---星期三，3---星期四，4---星期五，5---星期六，6---星期日
                case  0:
                case  1:
                case  2:
                case  3:
                    nextScheduleDayBean = scheduleDayBeanList.get(0);
                    currentScheduleDayBean = scheduleDayBeanList.get(0);
                    break;
                case 4:
                    nextScheduleDayBean = scheduleDayBeanList.get(1);
                    currentScheduleDayBean = scheduleDayBeanList.get(0);
                    break;
                case 5:
                    currentScheduleDayBean = scheduleDayBeanList.get(1);
                    nextScheduleDayBean = scheduleDayBeanList.get(1);
                    break;
                case 6:
                    nextScheduleDayBean = scheduleDayBeanList.get(0);
                    currentScheduleDayBean = scheduleDayBeanList.get(1);
                    break;
            }
        }else if("2".equals(thermostatBean.getProgram_mode())){
            // Program mode "2" uses the single first plan for today, tomorrow and yesterday.
            if(scheduleDayBeanList.size()>0){
                nextScheduleDayBean = scheduleDayBeanList.get(0);
                currentScheduleDayBean = scheduleDayBeanList.get(0);
                lastScheduleDayBean = scheduleDayBeanList.get(0);
            }
        }
        heatScheduleTv.setText("");
        // A first slot starting at -100 marks a day with no schedule: the heading stays blank and
        // the panel stays hidden.
        if(currentScheduleDayBean.getScheduleBeens().get(0).getStartTime()==-100){//不在 schedule

            return ;
        }
        // The panel is shown before the slot is filled in, because every path below writes into
        // it.
        nextScheduleTempTv.setVisibility(View.VISIBLE);
        nextTempRl.setVisibility(View.VISIBLE);
        try {
            String program_mode=thermostatBean.getProgram_mode();
            // The result holds [slot covering or following now, the slot after it]; see
            // getScheduleDayBeanTimeByIndex.
            ScheduleBean[] scheduleDayBeans =  getScheduleDayBeanTimeByIndex(currentScheduleDayBean,currentTime);

            if(scheduleDayBeans[1]!=null){
                String nextStr = getString(R.string.schedule_next);

                int endTime = scheduleDayBeans[1].getEndTime();
                //跨天设置需要特殊处理
                if(scheduleDayBeans[1].lastSchedule){
                    if("1".equals(program_mode)){
                        if(week<4){
                            //特殊处理 获取当前 scheduleBean
                            endTime =  currentScheduleDayBean.getScheduleBeens().get(0).getStartTime();
                        }else if(week==5){
                            endTime =  currentScheduleDayBean.getScheduleBeens().get(0).getStartTime();
                        }
                    }else if("2".equals(program_mode)) {
                        if(week==5){
                            endTime =  currentScheduleDayBean.getScheduleBeens().get(0).getStartTime();

                        }
                    }
                }
                nextStr = String.format(nextStr, DateUtil.intToTime(scheduleDayBeans[1].getStartTime())+" - "+DateUtil.intToTime(endTime));
//                下一个schedule为第二天情况
                if(scheduleDayBeans[1].lastSchedule){

                    // Every program mode wraps day 6 to -1 here (in mode "1" the condition matches
                    // only 6), so getNextWeekStr receives week + 1: 0 after Sunday, 4 after
                    // Thursday.
                    int nextWeek = week;
                    if("0".equals(program_mode)){
                        if(nextWeek==6)nextWeek=-1;
                    }else if("1".equals(program_mode)){
                        if(nextWeek>=5&&nextWeek!=5)nextWeek=-1;

                    }else {
                        if(nextWeek ==6)nextWeek=-1;
                    }

                    nextStr=nextStr+DateUtil.getNextWeekStr(nextWeek+1,getContext());
                }

                // The next slot's target comes in tenths, so 205 shows "20.5°" on a
                // parsValue(20.5) background.
                nextScheduleTempTv.setText(String.valueOf(scheduleDayBeans[1].getTargetTemperature()/10d)+ "°");
                nextTempRl.setBackgroundColor(Color.parseColor(mTempColorArray[parsValue(scheduleDayBeans[1].getTargetTemperature()/10d)]));
                heatScheduleTv.setText(R.string.control_heanting_schedlule);
                nextScheduleTv.setText(nextStr);
            }else{
                // No later slot today, so the first slot of the next plan is shown. Mode "1" on
                // days 0-3 and mode "2" on day 5 reuse today's plan with no day suffix; mode "1"
                // on days 4-6 and every mode "0" day append the next day's name.
                List<ScheduleBean> scheduleBeens = nextScheduleDayBean.getScheduleBeens();
                String week_str = "";
                if("1".equals(program_mode)){
                    if(week<4){
                        scheduleBeens=currentScheduleDayBean.getScheduleBeens();
                    }else{
                        week_str = DateUtil.getNextWeekStr(week+1,getContext());
                    }
                }else if("2".equals(program_mode)){
                    if(week==5){
                        scheduleBeens=currentScheduleDayBean.getScheduleBeens();
                    }
                }else if("0".equals(program_mode)){
                    week_str = DateUtil.getNextWeekStr(week+1, getContext());
                }
                // An empty slot list ends here with the heading already cleared.
                if(scheduleBeens.size()==0){
                    return;
                }
                String nextStr = String.format(getString(R.string.schedule_next), DateUtil.intToTime(scheduleBeens.get(0).getStartTime())+"-"+DateUtil.intToTime(scheduleBeens.get(0).getEndTime()));
                String heatScheduleStr  =	nextStr+week_str;

                heatScheduleTv.setText(R.string.control_heanting_schedlule);
                nextScheduleTv.setText(heatScheduleStr);

                nextScheduleTempTv.setText(String.valueOf(scheduleBeens.get(0).getTargetTemperature()/10d)+ "°");
                nextTempRl.setBackgroundColor(Color.parseColor(mTempColorArray[parsValue(scheduleBeens.get(0).getTargetTemperature()/10d)]));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    /**
     * Returns [current, next] for a time in minutes. The current slot is the first one whose end
     * is after the time, and next is the slot after it; when next is the list's final slot, its
     * lastSchedule flag is set on the list's own bean, and this method never clears it. Example
     * with slots 360-480 and 1020-1320: time 400 gives [first, second]; 600 gives [second, null];
     * 1400 finds nothing and falls back to [second, null]; 300 gives [null, first] because no slot
     * has started yet.
     */
    public ScheduleBean[] getScheduleDayBeanTimeByIndex(ScheduleDayBean scheduleDayBean,int currentTime) throws Exception{
        ScheduleBean[] scheduleBeanSecondArray=new ScheduleBean[2];
        List<ScheduleBean> scheduleBeens = scheduleDayBean.getScheduleBeens();

        // A single-slot day always returns that slot as current with no next, whatever the time.
        if(scheduleBeens.size()==1){
            scheduleBeanSecondArray[0] = scheduleBeens.get(0);
            scheduleBeanSecondArray[1] =null;

            return scheduleBeanSecondArray;
        }
        if(scheduleBeens!=null){
            int i=0;
            int size = scheduleBeens.size();
            for(i=0;i<size;i++){
                ScheduleBean scheduleBean = scheduleBeens.get(i);
                if(currentTime<scheduleBean.getEndTime()){
                    scheduleBeanSecondArray[0] = scheduleBean;
                    if(i<scheduleBeens.size()-1){
                        scheduleBeanSecondArray[1] = scheduleBeens.get(i+1);

                        if(i+1 == scheduleBeens.size()-1){
                            scheduleBeanSecondArray[1].lastSchedule=true;
                        }

                        // Before the first slot has started, the first slot itself is reported as
                        // next.
                        if(i==0){
                            if(scheduleBean.getStartTime()>currentTime)
                                scheduleBeanSecondArray[1] = scheduleBean;
                        }
                    }else{
                        scheduleBeanSecondArray[1] =null;
                    }

                    break;
                }

            }
            // no entry ends after the current time: treated like index 0
            if(i>=size){
                i=0;
            }
            // If the time is past every slot's end, the day's final slot stands as current.
            if(size>0&&scheduleBeanSecondArray[0]==null){
                scheduleBeanSecondArray[0] = scheduleBeens.get(scheduleBeens.size()-1);
            }
            // When the time falls before the first slot's start, current is cleared, so callers
            // see only a next slot.
            if(i==0){
                if(scheduleBeanSecondArray[0]!=null&&scheduleBeanSecondArray[0].getStartTime()>currentTime){
                    scheduleBeanSecondArray[0] = null;
                    return scheduleBeanSecondArray;
                }
            }
            return scheduleBeanSecondArray;
        }

        return scheduleBeanSecondArray;
    }

    /**
     * Clears isModifyTemp so the next refresh may move the dial, and maps the mode to the request
     * code its callback expects, with the schedule code as the fallback. The old mode, the dial
     * value and the value being sent are recorded before the request so the success callbacks can
     * save and apply them. The value goes out as current_temprature with duration 0.
     */
    public void switchWorkMode(int workMode,int value) {
        isModifyTemp=false;
        int requestCode = ConstantsAPI.RequestCode.WORK_MODE_SCHEDULE;
        switch(workMode){
            case ConstantsAPI.WORK_MODE_SCHEDULE:
                requestCode = ConstantsAPI.RequestCode.WORK_MODE_SCHEDULE;
                break;
            case ConstantsAPI.WORK_MODE_MANUAL:
                requestCode = ConstantsAPI.RequestCode.WORK_MODE_MANUAL;
                break;
            case ConstantsAPI.WORK_MODE_OFF:
                requestCode = ConstantsAPI.RequestCode.WORK_MODE_OFF;
                break;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", heatFragmentActivity.token);
        map.put("user_id", heatFragmentActivity.user_id);
        map.put("work_mode", workMode + "");
        map.put("device_id", heatFragmentActivity.device_id);
        if(heatFragmentActivity!=null){
            heatFragmentActivity.showAVLoading();
        }
        Log.i("getPreferences", "switchWorkMode  :"+value);
        if(thermostatBean!=null){
            try {
                lastWorkMode = thermostatBean.getWork_mode();
                currentSetTemp = value;
                lastTemp = mTempPicker.getCurrentTemp();
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        map.put("current_temprature", value+"");
        map.put("duration", 0+"");
        Log.i("getPreferences", "current_temprature  :"+value);
        // Sends with noToast true, so each callback dismisses the loading indicator it started.
        networkHelp.requestNet("https://www.heating-service.example/api/setThermostatWorkMode", map, this, BaseMessage.class, requestCode, true);
    }

    /**
     * The duration is in minutes (days * 1440 from the dialog callbacks), enable 1 sets a holiday
     * and 0 cancels it, and requestCode picks the toasts in the callbacks.
     */
    public void setHoliday(long duration, int temperature,int enable,int requestCode) {
        if(heatFragmentActivity!=null){
            heatFragmentActivity.showAVLoading();
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("temperature", temperature + "");
        map.put("user_id", heatFragmentActivity.user_id);
        map.put("token", heatFragmentActivity.token);
        map.put("device_id", heatFragmentActivity.device_id);
        map.put("duration", duration + "");

        map.put("enable", enable + "");
        networkHelp.requestNet("https://www.heating-service.example/api/setholidayNew", map, ControlFragment.this, BaseMessage.class, requestCode, true);
    }

    /**
     * Sends nothing while the views are unbound or the off radio is checked. Otherwise it records
     * the value and mode for the callbacks and posts them. Only mode "3" sends a non-zero
     * duration: hours when given, or else the boost time still remaining.
     */
    public void modifyTemperature(int newCurrentTemp, int requestCode,String mode_In,boolean isSwitch,int hours) {
        if(mOffRb ==null){
            return;
        }
        if (mOffRb.isChecked())
            return;
        isModifyTemp=true;
        modifyTemperature = newCurrentTemp;
        modifyMode = mode_In;

        Map<String, String> map = new HashMap<String, String>();
        map.put("token", heatFragmentActivity.token);
        map.put("user_id", heatFragmentActivity.user_id);
        map.put("work_mode", modifyMode + "");
        map.put("device_id", heatFragmentActivity.device_id);
        if(heatFragmentActivity!=null){
            heatFragmentActivity.showAVLoading();
        }
        map.put("current_temprature", "" + modifyTemperature);


        if("3".equals(mode_In)){
            if(hours>0){
                map.put("duration", "" + hours);

            }else {
                // Boost end = boost start plus the duration in minutes, split into hours (duration
                // / 60) and minutes (duration % 60), with seconds aligned to the device clock. For
                // example, a 10:20 start with 90 minutes gives 11:50, and
                // DateUtil.getDifferWeenMinute then measures from device time to that end.
                long duration = thermostatBean.getBoost_duration();
                Date deviceTime = DateUtil.getDeviceTime(thermostatBean.getDevice_Time());
                Date boost_startTimestamp = DateUtil.getDeviceTime(thermostatBean.getBoost_start());


                Calendar c=Calendar.getInstance();
                c.setTime(boost_startTimestamp);
                //求出小时

                c.set(Calendar.HOUR, c.get(Calendar.HOUR)+(int)(duration/60));
                c.set(Calendar.MINUTE, c.get(Calendar.MINUTE)+(int)(duration%60));
                c.set(Calendar.SECOND,deviceTime.getSeconds());
                map.put("duration", DateUtil.getDifferWeenMinute(new Date(c.getTimeInMillis()),deviceTime) + "");
            }
        }else {

            map.put("duration", 0 + "");
        }

        networkHelp.requestNet("https://www.heating-service.example/api/setThermostatWorkMode", map, this, BaseMessage.class, requestCode, true);

    }

    /**
     * Sets all three radios at once; each button that becomes checked fires onCheckedChanged,
     * which updates the dial and the plus/minus state.
     */
    public void setWordModeRadioButtonsState(boolean scheduleState,boolean manualstate,boolean offState){
        mScheduleRb.setChecked(scheduleState);
        mManualRb.setChecked(manualstate);
        mOffRb.setChecked(offState);

    }

    @Override
    public void onSuccessful(Object object, int requestCode, boolean noToast) {
        if(heatFragmentActivity!=null){
            if (noToast)
                heatFragmentActivity.dismissAVLoading();
            final BaseMessage result = (BaseMessage) object;
            switch (requestCode){
                case ConstantsAPI.RequestCode.MODIFY_SCHEDULE_TEMP://modifyTemperature 成功
                    isModifyTemp=false;
                    if (result.isStatus()) {
                        // Saves the new temperature under the mode string it was sent with, so a
                        // successful 225 sent in manual mode "5" becomes the value for key "5" on
                        // the next switch to manual.
                        PreferencesUtil.setPreferences(getActivity(), modifyMode, modifyTemperature);
                        if("3".equals(modifyMode)){
                            heatFragmentActivity.showToast(R.string.update_boost_successfully);
                        }else{
                            heatFragmentActivity.showToast(R.string.update_temperature_successfully);
                        }

                        thermostatBean.setCurrent_temprature(modifyTemperature);
                    } else {
                        if("3".equals(modifyMode)){
                            heatFragmentActivity.showToast(R.string.update_boost_fail);

                        }else{
                            heatFragmentActivity.showToast(R.string.update_temperature_fail);
                        }
                    }
                    break;
                case ConstantsAPI.RequestCode.MODIFY_MALUAL_TEMP:
                    isModifyTemp=false;
                    if (result.isStatus()) {
                        thermostatBean.setCurrent_temprature(modifyTemperature);
                        heatFragmentActivity.showToast(R.string.update_temperature_successfully);
                    } else {
                        heatFragmentActivity.showToast(R.string.update_temperature_fail);
                    }
                    break;
                case ConstantsAPI.RequestCode.WORK_MODE_SCHEDULE://切换到 schedule mode
                    if (result.isStatus()) {
                        heatFragmentActivity.showToast(R.string.switch_schedule_successfully);
                        setWordModeRadioButtonsState(true, false, false);
                        // After a schedule switch the page is redrawn from the host's bean, and
                        // then the dial value held before the switch is saved under the previous
                        // mode's key.
                        thermostatBean.setWork_mode("0");
                        if(heatFragmentActivity!=null){
                            resetPageData(heatFragmentActivity.thermostatBean, heatFragmentActivity.scheduleDayBeens);
                        }
                        PreferencesUtil.setPreferences(getActivity(), lastWorkMode, lastTemp);

                    } else {
                        heatFragmentActivity.showToast(R.string.switch_schedule_fail);
                    }
                    break;
                case ConstantsAPI.RequestCode.WORK_MODE_MANUAL:
                    if (result.isStatus()) {
                        // Manual success puts currentSetTemp on the dial (210 shows 21.0), redraws
                        // from the host's bean and saves the old mode's dial value.
                        thermostatBean.setWork_mode("5");
                        setWordModeRadioButtonsState(false, true, false);
                        thermostatBean.setCurrent_temprature(currentSetTemp);


                        mTempPicker.setData(String.valueOf(currentSetTemp / 10d));
                        thermostatBean.setCurrent_temprature(currentSetTemp);

                        heatFragmentActivity.showToast(R.string.switch_manual_successfully);
                        PreferencesUtil.setPreferences(getActivity(), lastWorkMode, lastTemp);
                        if(heatFragmentActivity!=null){
                            resetPageData(heatFragmentActivity.thermostatBean, heatFragmentActivity.scheduleDayBeens);
                        }
                    } else {
                        heatFragmentActivity.showToast(R.string.switch_manual_fail);
                    }
                    break;
                case ConstantsAPI.RequestCode.WORK_MODE_OFF:
                    if (result.isStatus()) {
                        // Off success checks the off radio, saves the previous mode's dial value
                        // and redraws from the host's bean.
                        thermostatBean.setWork_mode("4");
                        setWordModeRadioButtonsState(false, false, true);
                        heatFragmentActivity.showToast(R.string.switch_off_successfully);
                        PreferencesUtil.setPreferences(getActivity(), lastWorkMode, lastTemp);
                        if(heatFragmentActivity!=null){
                            resetPageData(heatFragmentActivity.thermostatBean, heatFragmentActivity.scheduleDayBeens);
                        }
                    } else {
                        heatFragmentActivity.showToast(R.string.switch_off_fail);
                    }
                    break;
                case ConstantsAPI.RequestCode.SET_HOLIDAY_MODE_CANCEL://解除假期模式
                    // Holiday set and cancel only show a toast; the new state arrives with the
                    // next resetPageData.
                    if (result.isStatus()) {
                        heatFragmentActivity.showToast(R.string.setting_modify_succeed);
                    } else {
                        heatFragmentActivity.showToast(R.string.cancel_vacation_mode_failed);
                    }
                    break;
                case ConstantsAPI.RequestCode.SET_HOLIDAY_MODE_ACTION://设置假期模式
                    if (result.isStatus()) {
                        heatFragmentActivity.showToast(R.string.setting_modify_succeed);
                    } else {
                        heatFragmentActivity.showToast(R.string.set_vacation_mode_failed);
                    }
                    break;
                case ConstantsAPI.RequestCode.MODIFY_SCHEDULE_BOOST_ENABLE://open boost

                    isModifyTemp=false;
                    if (result.isStatus()) {
                        heatFragmentActivity.showToast(R.string.open_boost_successfully);

                    } else {
                        heatFragmentActivity.showToast(R.string.open_boost_fail);
                    }
                    break;
                case ConstantsAPI.RequestCode.MODIFY_SCHEDULE_BOOST_UNENABLE://cancel boost
                    isModifyTemp=false;
                    if (result.isStatus()) {
                        // Cancelling boost puts the local bean back in mode "0"; enabling boost
                        // changes no local state.
                        thermostatBean.setWork_mode("0");
                        heatFragmentActivity.showToast(R.string.cancel_boost_successfully);
                    } else {
                        heatFragmentActivity.showToast(R.string.cancel_boost_fail);
                    }
                    break;
            }
        }

    }

    @Override
    public void onNotData(int requestCode, boolean noToast) {
        if(heatFragmentActivity!=null){
            if (noToast)
                heatFragmentActivity.dismissAVLoading();
            switch (requestCode) {
                case ConstantsAPI.RequestCode.WORK_MODE_SCHEDULE://切换到 schedule mode
                    heatFragmentActivity.showToast(R.string.switch_schedule_fail);
                    break;
                case ConstantsAPI.RequestCode.WORK_MODE_MANUAL:
                    heatFragmentActivity.showToast(R.string.switch_manual_fail);
                    break;
                case ConstantsAPI.RequestCode.WORK_MODE_OFF:
                    heatFragmentActivity.showToast(R.string.switch_off_fail);
                    break;
                case ConstantsAPI.RequestCode.SET_HOLIDAY_MODE_CANCEL://解除假期模式
                    heatFragmentActivity.showToast(R.string.cancel_vacation_mode_failed);
                    break;
                case ConstantsAPI.RequestCode.SET_HOLIDAY_MODE_ACTION://设置假期模式
                    heatFragmentActivity.showToast(R.string.set_vacation_mode_failed);
                    break;
                case ConstantsAPI.RequestCode.MODIFY_SCHEDULE_TEMP:
                case ConstantsAPI.RequestCode.MODIFY_MALUAL_TEMP:
                    isModifyTemp=false;
                    if("3".equals(modifyMode)){
                        heatFragmentActivity.showToast(R.string.update_boost_fail);

                    }else{
                        heatFragmentActivity.showToast(R.string.update_temperature_fail);
                    }
                    break;
                case ConstantsAPI.RequestCode.MODIFY_SCHEDULE_BOOST_ENABLE:
                    isModifyTemp=false;
                    heatFragmentActivity.showToast(R.string.open_boost_fail);
                    break;
                case ConstantsAPI.RequestCode.MODIFY_SCHEDULE_BOOST_UNENABLE://cancel boost

                    isModifyTemp=false;
                    heatFragmentActivity.showToast(R.string.cancel_boost_fail);
                    break;
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorString, int requestCode, boolean noToast) {

        if(heatFragmentActivity!=null){
            // Any error first sets error code 100 on the host's bean, and then the toast is chosen
            // by request code.
            heatFragmentActivity.thermostatBean.setError_code(100);
            if (noToast)
                heatFragmentActivity.dismissAVLoading();
            switch (requestCode) {
                case ConstantsAPI.RequestCode.WORK_MODE_SCHEDULE://切换到 schedule mode
                    heatFragmentActivity.showToast(R.string.switch_schedule_fail);
                    break;
                case ConstantsAPI.RequestCode.WORK_MODE_MANUAL:
                    heatFragmentActivity.showToast(R.string.switch_manual_fail);
                    break;
                case ConstantsAPI.RequestCode.WORK_MODE_OFF:
                    heatFragmentActivity.showToast(R.string.switch_off_fail);
                    break;
                case ConstantsAPI.RequestCode.SET_HOLIDAY_MODE_CANCEL://解除假期模式
                    heatFragmentActivity.showToast(R.string.cancel_vacation_mode_failed);
                    break;
                case ConstantsAPI.RequestCode.SET_HOLIDAY_MODE_ACTION://设置假期模式
                    heatFragmentActivity.showToast(R.string.set_vacation_mode_failed);
                    break;
                case ConstantsAPI.RequestCode.MODIFY_SCHEDULE_TEMP:
                case ConstantsAPI.RequestCode.MODIFY_MALUAL_TEMP:
                    isModifyTemp=false;
                    // A failed temperature change puts the dial back on the device value: autoTemp
                    // in mode "0", current_temprature otherwise.
                    if(thermostatBean.getWork_mode().equals("0")){
                        mTempPicker.setData(String.valueOf(thermostatBean.getAutoTemp() / 10d));
                    }else {
                        mTempPicker.setData(String.valueOf(thermostatBean.getCurrent_temprature() / 10d));
                    }
                    if("3".equals(modifyMode)){
                        heatFragmentActivity.showToast(R.string.update_boost_fail);

                    }else{
                        heatFragmentActivity.showToast(R.string.update_temperature_fail);
                    }
                    break;
                case ConstantsAPI.RequestCode.MODIFY_SCHEDULE_BOOST_ENABLE:
                    isModifyTemp=false;
                    heatFragmentActivity.showToast(R.string.open_boost_fail);
                    break;
                case ConstantsAPI.RequestCode.MODIFY_SCHEDULE_BOOST_UNENABLE://cancel boost
                    isModifyTemp=false;
                    heatFragmentActivity.showToast(R.string.cancel_boost_fail);
                    break;
            }
        }

    }

    @Override
    public void onPositiveButton(int days,int targetTemp) {
        // Converts days to minutes and enables the holiday: 3 days sends 4320.
        setHoliday(days * 1440, targetTemp,1,ConstantsAPI.RequestCode.SET_HOLIDAY_MODE_ACTION);
    }

    @Override
    public void onNeutralButton(int days,int targetTemp) {
        // Sends a cancel (enable 0) only when the bean reports holiday mode; otherwise the button
        // does nothing.
        if (thermostatBean.isHolidayMode()) {
            setHoliday(days * 1440, targetTemp,0,ConstantsAPI.RequestCode.SET_HOLIDAY_MODE_CANCEL);
        }
    }

}

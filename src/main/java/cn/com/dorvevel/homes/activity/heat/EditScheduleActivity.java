/*
 * Lets the user edit one time slot of a heating schedule: its target temperature on an arc picker,
 * and its start and end times on a shared hour/minute picker. initData reads the slot list, slot
 * index, programme mode and day from the launching intent and fills the views. The picker
 * listeners then keep the time and temperature labels in step. Saving in onClick reads the times
 * back from the text views, shifts neighbouring slots to keep them ordered, and posts the whole
 * list as JSON. onSuccessful hands the edited list back to the caller with setResult(1) and closes
 * the screen.
 */
package cn.com.dorvevel.homes.activity.heat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity;
import cn.com.dorvevel.homes.bean.BaseMessage;
import cn.com.dorvevel.homes.bean.ProgrammeBean;
import cn.com.dorvevel.homes.bean.ScheduleBean;
import cn.com.dorvevel.homes.listener.NetworkReturnDataListener;
import cn.com.dorvevel.homes.net.NetworkHelp;
import cn.com.dorvevel.homes.utils.DateUtil;
import cn.com.dorvevel.homes.view.SeekArc;
import cn.com.dorvevel.homes.view.TimePickerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditScheduleActivity extends BaseToolBarActivity implements NetworkReturnDataListener {

    @BindView(R.id.zj_title_right)
    Button mTitleright;
    @BindView(R.id.zj_title_left)
    Button mTitleLeft;
    @BindView(R.id.time_picerview)
    TimePickerView mTimePickerView;
    @BindView(R.id.seekArcProgress)
    TextView mTemp;
    @BindView(R.id.seekArc)
    SeekArc mTempPicker;
    /***
     * 开始日程
     */
    @BindView(R.id.start_time_tv)
    TextView mStartTimeTv;

    /***
     * 结束时间
     */
    @BindView(R.id.end_time_tv)
    TextView mEndTimeTv;

    @BindView(R.id.start_schedule_btn)
    RadioButton startScheduleBtn;
    @BindView(R.id.end_schedule_btn)
    RadioButton endScheduleBtn;
    @BindView(R.id.current_weekDay_tv)
    TextView currentWeekDayTv;

    @BindView(R.id.minus)
    ImageButton minus;
    @BindView(R.id.plus)
    ImageButton plus;

    /**
     * Colour strings from R.array.temperature_color, indexed by parsValue.
     */
    String[] mTempColorArray;
    List<Integer> mTempList;
    int tag = 0;
    int mPosition = 0;
    boolean isAdd = false;
    /**
     * Slots of the day being edited, passed in under "ScheduleBean". onClick edits its entries in
     * place and onSuccessful returns the list. Times are minutes since midnight and temperatures
     * are tenths of a degree.
     */
    ArrayList<ScheduleBean> scheduleBeans;
    /**
     * Index into scheduleBeans of the slot on screen. The last index has no editable end time.
     */
    int position;
    /**
     * Mode 0 means one weekday chosen by dayIndex, and mode 1 means workdays (dayIndex 0) or
     * weekend. Other values mean a single 24-hour programme for the label; onClick's day code
     * treats only 2 that way. The value drives both the label and the "day" sent on save.
     */
    int progra_mode;
    boolean isDelete=false;
    NetworkHelp networkHelp;

    int dayIndex=0;

    String device_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void initData() {
        mTempColorArray=getResources().getStringArray(R.array.temperature_color);
        Intent intent = getIntent();
        networkHelp=new NetworkHelp();
        // The extras are required: without a bundle there is nothing to show, so the screen closes
        // at once.
        if (intent!=null ){
            Bundle bundle = intent.getExtras();
            if(bundle == null){
                this.finish();
                return;
            }
            isAdd = bundle.getBoolean("isAdd");
            tag = bundle.getInt("tag",0);
            scheduleBeans=(ArrayList<ScheduleBean>) bundle.getSerializable("ScheduleBean");
            position = bundle.getInt("position", 0);
            progra_mode= bundle.getInt("PROGRAMME_MODE",0);
            dayIndex =bundle.getInt("Day_index", 0);
            device_id= bundle.getString("device_id");
            String weekDayStr = DateUtil.getWeekDayStr(6, this);
            if (progra_mode==0){
                weekDayStr = DateUtil.getWeekDayStr(dayIndex, this);//周几
            }else if (progra_mode==1){
                if (dayIndex==0){//工作日
                    weekDayStr=getString(R.string.schedule_weeddays);
                }else {//周末
                    weekDayStr=getString(R.string.schedule_weekEnds);
                }
            }else {
                weekDayStr=getString(R.string.hr_24);
            }
            currentWeekDayTv.setText(weekDayStr);
            //初始化开始和结束时间

            int start_time=scheduleBeans.get(position).getStartTime();
            int end_time=scheduleBeans.get(position).getEndTime();
            // Passing the end time as the extra argument also fills the end text. The picker is
            // moved to the start time.
            setStartTime(start_time,end_time);

            // Device type "07" gets an explicit arc range: 44 to 90 by default, or 7 to 32 when
            // isCentigrade, in steps of 1. temps has max-min entries, so 25 for Celsius, and only
            // its length is passed. Other devices use SeekArc's own range.
            if ("07".equals(bundle.getString("device_type"))) {
                int min=44;
                int max=90;
                if (bundle.getBoolean("isCentigrade")) {//是否为摄氏度
                    min=7;max=32;
                }
                String[] temps = new String[max-min];
                for (int i = 0; i < temps.length; i++)
                    temps[i] = (min + i) + "";
                // The stored tenths are converted to degrees for the arc, e.g. 215 becomes "21.5".
                mTempPicker.setData("" + scheduleBeans.get(position).getTargetTemperature() / 10.0,min,1,temps.length);
                mTemp.setText(String.format("%.1f", scheduleBeans.get(position).getTargetTemperature() / 10.0f) + "℃");
                mTemp.setTextColor(Color.parseColor(mTempColorArray[parsValue(scheduleBeans.get(position).getTargetTemperature()/10.00)]));
            } else {
                mTempPicker.setData("" + scheduleBeans.get(position).getTargetTemperature() / 10.0);
                mTemp.setText(String.format("%.1f", scheduleBeans.get(position).getTargetTemperature() / 10.0f) + "℃");
                mTemp.setTextColor(Color.parseColor(mTempColorArray[parsValue(scheduleBeans.get(position).getTargetTemperature()/10.00)]));
            }
            // The last slot's end time cannot be edited, so the end radio is disabled and greyed.
            if (position==scheduleBeans.size()-1){
                endScheduleBtn.setEnabled(false);
                endScheduleBtn.setClickable(false);
                endScheduleBtn.setTextColor(getResources().getColor(R.color.ios_dark_gray));
            }
        }



        // Picker changes go to whichever of start or end is checked. Each callback supplies one
        // part and reads the other from the picker, so the label stays "HH:mm".
        mTimePickerView.onSelectTime(new TimePickerView.OnSelectTimeListener() {
            @Override
            public void setHourTime(String hour) {
                if (startScheduleBtn.isChecked()) {
                    mStartTimeTv.setText(hour + ":" + mTimePickerView.getSelectedMinuteStr());
                } else {
                    mEndTimeTv.setText(hour + ":" + mTimePickerView.getSelectedMinuteStr());
                }
            }

            @Override
            public void setMinutesTime(String minutes) {
                if (startScheduleBtn.isChecked()) {
                    mStartTimeTv.setText(mTimePickerView.getSelectedHourStr() + ":" + minutes);
                } else {
                    mEndTimeTv.setText(mTimePickerView.getSelectedHourStr() + ":" + minutes);
                }
            }
        });

        mTempPicker.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
                //获取精确值
                int temp=mTempPicker.getCurrentTemp(progress);
                // getCurrentTemp returns tenths, so 205 shows "20.5℃".
                mTemp.setText(String.format("%.1f", temp / 10f) + "℃");
                mTemp.setTextColor(Color.parseColor(mTempColorArray[parsValue(temp/10.0)]));
            }
            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {

            }
            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {

            }

        });
    }

    //解析温度转换为颜色索引
    public int parsValue(double value){
        // Maps degrees to a colour index, two entries per degree counted from 5. For example, 21.5
        // gives (21.5-5)*2 = 33. The result is clamped to the array bounds, so values below 5 take
        // the first colour and large values the last.
        int temp=(int)((value-5)*2);
        if (temp<0){

            temp=0;
        }else if (temp>=mTempColorArray.length){
            temp=mTempColorArray.length-1;
        }
        return temp;
    }

    public void setTimeDefaultCurrent(String startTime, String endTime) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setTitleText() {
        zjTitle.setText(R.string.edit_schedule);
    }

    @Override
    protected void clickNavigation(View v) {
        this.finish();
    }

    @OnClick({R.id.zj_title_right,R.id.zj_title_left,R.id.start_schedule_btn,R.id.end_schedule_btn,R.id.minus,R.id.plus})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.zj_title_right://保存
                    // Saving rebuilds the whole day: it works out the day code, the edited
                    // temperature and times, and the adjusted neighbours, then sends the full
                    // list.
                    Gson gson=new Gson();
                    Map<String,String> params=new HashMap<>();
                    params.put("token",token);
                    params.put("user_id",user_id);
                    // Mode 0 keeps 0 to 6, mode 1 becomes 7 or 8, and mode 2 becomes 9. After the
                    // +1 the server receives 1 to 7, 8 or 9, or 10.
                    int thismode=dayIndex;//0是按天周一到周天
                    if (progra_mode==1){//1是按周，工作日和周末排在7之后
                        thismode=dayIndex+7;
                    }else if (progra_mode==2){
                        thismode=9;
                    }
                    params.put("day",""+(thismode+1));//本地按周一到周天0到6，接口需要传1到7
                    params.put("device_id",device_id);
                    // getCurrentTemp() is in tenths, the same unit the slot stores.
                    scheduleBeans.get(position).setTargetTemperature(mTempPicker.getCurrentTemp());
                    int starTime=getMinuteByTextView(mStartTimeTv);//时间小时转分钟
                    int endTime =getMinuteByTextView(mEndTimeTv);//时间小时转分钟
                    //结束时间大于开始时间
                    if (position!=scheduleBeans.size() - 1&&starTime>=endTime){
                        // Only non-last slots need end greater than start. The last slot's end is
                        // not compared, so a 23:00 start with a 00:00 end passes.
                        showToast(R.string.endtime_must_greater_starttime);
                        return;
                    }
                    int limitCount=scheduleBeans.size();
                    //判断是否越界
                    /**
                     * 开始时间存在越界x
                     * 原始时间点数据10分钟倍数后移
                     * 1.开始需要大于0
                     */
                    if (starTime>position*10){//开始时间与当前开始时间同时后移
                    }else{
                        // The earliest start is position*10 minutes, so slot 2 cannot start before
                        // 00:20. This leaves at least 10 minutes for each earlier slot.
                        starTime=position*10;
                    }
                    scheduleBeans.get(position).setStartTime(starTime);

                    /**
                     * 结束时间需要后移
                     * 1.大于当前开始时间和最后结束时间
                     * 2.后面的时间因为当前时间改变
                     * 3.dataSize-1-posotion,dataSize-2
                     */
                    int dataSize=scheduleBeans.get(position).getStartTime();
                    // The latest allowed start is maxSize + position*10, where maxSize is 1380, or
                    // 1400 with exactly four slots. Past that, this slot and every later one
                    // collapse to that start with a 10-minute span. For example, with four slots
                    // and position 1, lastTime is 1410, so a 1420 start puts slots 1 to 3 at
                    // 1410–1420.
                    int maxSize=1380;
                    if (limitCount==4)
                       maxSize=1400;
                    int lastTime=maxSize+position*10;
                    if (dataSize>lastTime){
                        for (int i = position; i < limitCount; i++) {
                            scheduleBeans.get(i).setStartTime((position*10+maxSize));
                            scheduleBeans.get(i).setEndTime((position*10+maxSize+10));
                        }
                    }
                    // Walks back from the edited slot. If an earlier slot's start is not below the
                    // next one's, that start becomes 10 minutes before it, and the slot before it
                    // ends there. For example, slot 2 at 300 and slot 1 at 320 give slot 1 a start
                    // of 290 and slot 0 an end of 290. Each earlier pair is then checked the same
                    // way.
                    for (int i = position; i >0 ; i--) {//当时间大于前面的开始，并且前面开始减10一定会大于前面的前面的开始时间，只需修改前面的结束时间
                        if (scheduleBeans.get(i).getStartTime()<=scheduleBeans.get(i-1).getStartTime()){
                            scheduleBeans.get(i-1).setStartTime(scheduleBeans.get(i).getStartTime()-10);
                            if (i-2>-1)//去掉这里越界，当i==1时上一个结束时间肯定为starTime=1*10+10=20得最小值
                            scheduleBeans.get(i-2).setEndTime(scheduleBeans.get(i).getStartTime()-10);
                        }
                    }

                    /**
                     * dataSize-pos
                     if =0代表最后一个数据无需判断后移
                     */
                    int pos=position;
                    int dataSize2=limitCount-pos;//position个数为0已经修改
                    // For the last slot the end is stored as entered and no later slot moves.
                    scheduleBeans.get(pos).setEndTime(endTime);
                    if (dataSize2-1!=0){//后面全部修改,如果当前结束时间大于maxTime则修改结束
                        int maxData=1430;
                        // Caps the end so every later slot still fits a 10-minute span before
                        // 1430. With four slots and pos 1, maxTime = 1430 - 10 = 1420.
                        int maxTime=maxData-(limitCount-pos-2)*10;
                        if (endTime>=maxTime){
                            endTime=maxTime;
                        }
                        scheduleBeans.get(pos).setEndTime(endTime);
                        // Each following slot starts where the previous one ends. If that leaves
                        // it empty or reversed, its end and the next slot's start move to 10
                        // minutes later. For example, an end of 1000 followed by an end of 990
                        // gives 1000–1010. The bound limitCount-2 keeps i+2 inside the list.
                        for (int i = pos;i<(limitCount-2);i++){
                            int da1=scheduleBeans.get(i).getEndTime();
                            int da2=scheduleBeans.get(i+1).getEndTime();
                            scheduleBeans.get(i+1).setStartTime(da1);
                            if (da1>=da2){//此处相等1050<1080大于结束时间大于开始，结束时间顺延
                                scheduleBeans.get(i+1).setEndTime(da1+10);
                                scheduleBeans.get(i+2).setStartTime(da1+10);
                            }
                        }
                    };
                    /**
                     * 后一个开始时间修改和上一个结束时间
                     */
                    if (pos<scheduleBeans.size()-1){
                        scheduleBeans.get(pos+1).setStartTime(endTime);
                        if (pos> 0)
                            scheduleBeans.get(pos-1).setEndTime(scheduleBeans.get(pos).getStartTime());
                    }
                    // The whole list is sent through ProgrammeBean.toProgramme. Request type 1
                    // comes back in the callbacks below.
                    params.put("programme",gson.toJson(ProgrammeBean.toProgramme(scheduleBeans)));
                    showAVLoading();
                    networkHelp.requestNet("https://www.heating-cloud.example/app/setProgrammeByMode", params, this, BaseMessage.class, 1, true);
                break;
            case R.id.zj_title_left://返回
                this.finish();
                break;
            case R.id.start_schedule_btn:
                startScheduleBtn.setChecked(true);
                endScheduleBtn.setChecked(false);
                // Switching to start re-reads its text into minutes and moves the picker there.
                // The single-argument call leaves the end text unchanged.
                setStartTime(analyzeArrToMinutes(mStartTimeTv.getText().toString().split(":")));
                break;
            case R.id.end_schedule_btn:
                startScheduleBtn.setChecked(false);
                endScheduleBtn.setChecked(true);
                // Same for the end time, so later picker changes write to the end text.
                setEndTime(analyzeArrToMinutes(mEndTimeTv.getText().toString().split(":")));
                break;

            case R.id.minus:
                // Steps the temperature arc by one unit down, or up below.
                mTempPicker.change(-1);
                break;
            case R.id.plus:
                mTempPicker.change(1);
                break;
        }

    }

    /***
     * 时间（小时：分）-转-时间（分钟）
     * @param timeMinute
     * @return
     */
    public int analyzeArrToMinutes(String[] timeMinute) {
        // Returns hours*60+minutes, e.g. ["07","30"] gives 450. A parse error or a missing part
        // yields 0.
        int _timescount = 0;
        try {
            //小时 + 分钟
            _timescount = (Integer.parseInt(timeMinute[0])) * 60 + (Integer.parseInt(timeMinute[1]));
        } catch (Exception e) {
            e.printStackTrace();
            _timescount = 0;//初始化时间数
        }
        return _timescount;
    }

    public int getMinuteByTextView(TextView textView){
        String text=textView.getText().toString();
        String[] times=text.split(":");
        return analyzeArrToMinutes(times);
    }

    /**
     * min是结束时间（分钟），只传一个时设置结束时间
     * @param startTime
     * @param min
     */
    public void setStartTime(int startTime,int...min) {
        try {
            String starH = String.format("%02d", (startTime / 60));
            String starM = String.format("%02d", (startTime % 60));
            mStartTimeTv.setText(starH + ":" + starM);
            mTimePickerView.setHourCurrentItem(Integer.parseInt(starH));
            // The minute wheel moves in 10-minute items, so 35 minutes selects item 3.
            mTimePickerView.setMinutesCurrentItem(Integer.parseInt(starM) / 10);
            // Called with one argument, min is an empty array, so the end text stays. Exactly one
            // extra value sets it.
            if (min!=null){
                if (min.length==1){
                    String endH = String.format("%02d", (min[0] / 60));
                    String endM = String.format("%02d", (min[0] % 60));
                    mEndTimeTv.setText(endH + ":" + endM);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 设置结束时间（分钟），min未使用
     * @param startTime
     * @param min
     */
    public void setEndTime(int startTime,int...min) {
        // Uses the same formatting as setStartTime but writes the end text, and also moves the
        // picker to this time.
        try {
            String starH = String.format("%02d", (startTime / 60));
            String starM = String.format("%02d", (startTime % 60));
            mEndTimeTv.setText(starH + ":" + starM);
            mTimePickerView.setHourCurrentItem(Integer.parseInt(starH));
            mTimePickerView.setMinutesCurrentItem(Integer.parseInt(starM) / 10);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccessful(Object object, int requestType, boolean isFirst) {
        // The loading indicator is dismissed only on the first delivery.
        if (isFirst){
            super.dismissAVLoading();
        }
        BaseMessage message= (BaseMessage) object;
        // Success needs a non-null message with status true. The edited list goes back under
        // "ScheduleBean" with result code 1. On failure the screen stays open with the list still
        // changed.
        if (message!=null&&message.isStatus()){
            Toast.makeText(this,R.string.modify_schedule_success,Toast.LENGTH_SHORT).show();
            Intent intent = getIntent();
            intent.putExtra("ScheduleBean",scheduleBeans);
            setResult(1, intent);
            this.finish();
        }else {
            Toast.makeText(this,R.string.modify_schedule_fail,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNotData(int requestType, boolean isFirst) {
        // The failure toast shows only for the first delivery.
        if (isFirst){
            super.dismissAVLoading();
            Toast.makeText(this,R.string.modify_schedule_fail,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(int errorType, String errorMsg, int requestType, boolean isFirst) {
        if (isFirst){
            super.dismissAVLoading();
        }
        // This toast appears on every delivery, with retDetail(errorType) appended.
        Toast.makeText(this,getString(2131886437)+"---"+retDetail(errorType),Toast.LENGTH_SHORT).show();
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_edit_schedule;
    }
}

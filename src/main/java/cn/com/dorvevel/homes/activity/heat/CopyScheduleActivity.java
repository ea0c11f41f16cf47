/*
 * Lets the user pick weekdays that should receive a copy of one day's heating schedule, then sends
 * that request to the server. The source day (1 to 7) and the device id come from the launching
 * Intent in onResume, which hides that day's checkbox and highlights its label. Row clicks toggle
 * checkboxes, and the confirm button runs copySchedule. copySchedule posts the checked days, and
 * the NetworkReturnDataListener callbacks report the reply, finishing the screen on success.
 */
package cn.com.dorvevel.homes.activity.heat;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity;
import cn.com.dorvevel.homes.bean.BaseMessage;
import cn.com.dorvevel.homes.listener.NetworkReturnDataListener;
import cn.com.dorvevel.homes.net.NetworkHelp;
import cn.com.dorvevel.homes.utils.ConstantsAPI;

import java.util.HashMap;
import java.util.Map;

public class CopyScheduleActivity extends BaseToolBarActivity implements NetworkReturnDataListener {

    @BindView(R.id.schedule_confirm_btn)
    Button scheduleConfirmBtn;
    @BindView(R.id.schedule_cancel_btn)
    Button scheduleCancelBtn;
    @BindView(R.id.week_cb_1)
    CheckBox weekCb1;
    @BindView(R.id.week_ll_1)
    LinearLayout weekLl1;
    @BindView(R.id.week_cb_2)
    CheckBox weekCb2;
    @BindView(R.id.week_ll_2)
    LinearLayout weekLl2;
    @BindView(R.id.week_cb_3)
    CheckBox weekCb3;
    @BindView(R.id.week_ll_3)
    LinearLayout weekLl3;
    @BindView(R.id.week_cb_4)
    CheckBox weekCb4;
    @BindView(R.id.week_ll_4)
    LinearLayout weekLl4;
    @BindView(R.id.week_cb_5)
    CheckBox weekCb5;
    @BindView(R.id.week_ll_5)
    LinearLayout weekLl5;
    @BindView(R.id.week_cb_6)
    CheckBox weekCb6;
    @BindView(R.id.week_ll_6)
    LinearLayout weekLl6;
    @BindView(R.id.week_cb_7)
    CheckBox weekCb7;
    @BindView(R.id.week_ll_7)
    LinearLayout weekLl7;
    @BindView(R.id.week_tv_1)
    TextView weekTv1;
    @BindView(R.id.week_tv_2)
    TextView weekTv2;
    @BindView(R.id.week_tv_3)
    TextView weekTv3;
    @BindView(R.id.week_tv_4)
    TextView weekTv4;
    @BindView(R.id.week_tv_5)
    TextView weekTv5;
    @BindView(R.id.week_tv_6)
    TextView weekTv6;
    @BindView(R.id.week_tv_7)
    TextView weekTv7;
    NetworkHelp networkHelp;
    /**
     * Indexed by day minus one, so cbs[0] is day 1; filled in onCreate from the bound fields, as
     * is tvs.
     */
    CheckBox[] cbs = new CheckBox[7];
    TextView[] tvs = new TextView[7];
    /**
     * Source day, 1-based, read from the "day" extra with a default of 1.
     */
    int week = 1;
    String device_id = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_copy_schedule;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arrays copy whatever the bound fields hold at this point, so they rely on the fields
        // being set by the time super.onCreate returns; otherwise every slot would hold null.
        cbs[0] = weekCb1;
        cbs[1] = weekCb2;
        cbs[2] = weekCb3;
        cbs[3] = weekCb4;
        cbs[4] = weekCb5;
        cbs[5] = weekCb6;
        cbs[6] = weekCb7;
        tvs[0] = weekTv1;
        tvs[1] = weekTv2;
        tvs[2] = weekTv3;
        tvs[3] = weekTv4;
        tvs[4] = weekTv5;
        tvs[5] = weekTv6;
        tvs[6] = weekTv7;
        networkHelp = new NetworkHelp();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume; week must be 1 to 7 because week - 1 indexes the seven-slot
        // arrays, and any other value throws ArrayIndexOutOfBoundsException on the next line.
        week = getIntent().getIntExtra("day", 1);
        device_id = getIntent().getStringExtra("device_id");
        // INVISIBLE keeps the row's layout space, so the seven rows stay aligned while the source
        // day's box is not shown.
        cbs[week - 1].setVisibility(View.INVISIBLE);
        tvs[week - 1].setTextColor(getResources().getColor(R.color.red));
        tvs[week - 1].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
    }

    @Override
    protected void setTitleText() {
        zjTitle.setText(R.string.schedule_copy);
    }

    @Override
    protected void clickNavigation(View v) {
        finish();
    }


    @OnClick({R.id.schedule_confirm_btn, R.id.schedule_cancel_btn})
    public void onClick(View view) {
        // Neither case does anything; the binding calls onViewClicked right after this for the
        // same two buttons, and that is where confirm and cancel act.
        switch (view.getId()) {
            case R.id.schedule_confirm_btn:
                break;
            case R.id.schedule_cancel_btn:
                break;
        }
    }

    /**
     * Builds the request from the current checkbox states plus the day and device read in
     * onResume.
     */
    public void copySchedule() {
        Map<String, String> params = new HashMap<>();
        StringBuilder toDays = new StringBuilder();
        boolean firstChecked = false;
        for (int i = 0; i < 7; i++) {
            // Skips the source day even if its box is checked, which can happen because its row
            // still toggles the hidden box on click.
            if (i != week - 1) {
                if (cbs[i].isChecked()) {
                    // Each chosen day is followed by a pipe; for example, with week 3 and days 2
                    // and 5 ticked, the result is "2|5|".
                    toDays.append((i + 1) + "|");
                    firstChecked = true;
                }
            }
        }
        // Nothing is sent when no target day is checked; the user only sees a toast.
        if (!firstChecked) {
            showToast(R.string.copy_day);
            return;
        }
        // substring(0, length) keeps the whole built string, trailing pipe included, so "2|5|" is
        // sent as is.
        params.put("todays", toDays.substring(0, toDays.length()).toString());
        params.put("fromday", week + "");
        params.put("device_id", device_id);
        params.put("token", token);
        // The final true comes back as isShowLoading in the callbacks, which use it to decide
        // whether to dismiss the loading indicator.
        networkHelp.requestNet("https://api.heating.example/service/copyProgramme", params, this, BaseMessage.class, ConstantsAPI.RequestCode.COPY_SCHEDULE, true);
    }

    @Override
    public void onSuccessful(Object obj, int type, boolean isShowLoading) {
        // Only a non-null message with a true status counts as success and closes the screen;
        // otherwise the screen stays open so the user can try again.
        if (isShowLoading) {
            super.dismissAVLoading();
        }
        BaseMessage message = (BaseMessage) obj;
        if (message != null && message.isStatus()) {
            Toast.makeText(this, R.string.copy_schedule_success, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, R.string.copy_schedule_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNotData(int type, boolean isShowLoading) {
        // Unlike onError, this shows the failure toast only when a loading indicator was
        // requested.
        if (isShowLoading) {
            super.dismissAVLoading();
            Toast.makeText(this, R.string.copy_schedule_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(int type, String message, int errCode, boolean isShowLoading) {
        if (isShowLoading) {
            super.dismissAVLoading();
        }
        Toast.makeText(this, R.string.copy_schedule_failed, Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.schedule_confirm_btn, R.id.schedule_cancel_btn, R.id.week_ll_1, R.id.week_ll_2,
            R.id.week_ll_3, R.id.week_ll_4, R.id.week_ll_5, R.id.week_ll_6, R.id.week_ll_7})
    public void onViewClicked(View view) {
        // Each row click flips its own checkbox, so the whole row acts as the touch target,
        // including the source day's row.
        switch (view.getId()) {
            case R.id.schedule_confirm_btn:
                copySchedule();
                break;
            case R.id.schedule_cancel_btn:
                finish();
                break;
            case R.id.week_ll_1:
                weekCb1.setChecked(!weekCb1.isChecked());
                break;
            case R.id.week_ll_2:
                weekCb2.setChecked(!weekCb2.isChecked());
                break;
            case R.id.week_ll_3:
                weekCb3.setChecked(!weekCb3.isChecked());
                break;
            case R.id.week_ll_4:
                weekCb4.setChecked(!weekCb4.isChecked());
                break;
            case R.id.week_ll_5:
                weekCb5.setChecked(!weekCb5.isChecked());
                break;
            case R.id.week_ll_6:
                weekCb6.setChecked(!weekCb6.isChecked());
                break;
            case R.id.week_ll_7:
                weekCb7.setChecked(!weekCb7.isChecked());
                break;
            default:
                break;
        }
    }

}

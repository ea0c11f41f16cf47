/*
 * Loads the user's holiday setting and the list of thermostats it applies to. The user picks
 * departure and return times through EditTimeActivity and enters a temperature in degrees, then
 * saves or cancels the holiday on the server. Both times are held in fields as epoch milliseconds;
 * onActivityResult and the GETHOLIDAY answer overwrite them, and showView redraws every label from
 * them and from the temperature field. onSuccessful recognises the device list by its class and
 * the other responses by request code, and switches between the edit view and the saved view.
 */
package cn.com.dorvevel.homes.activity.app_setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity;
import cn.com.dorvevel.homes.bean.BaseMessage;
import cn.com.dorvevel.homes.bean.DeviceBeans;
import cn.com.dorvevel.homes.bean.ThermostatBean;
import cn.com.dorvevel.homes.listener.NetworkReturnDataListener;
import cn.com.dorvevel.homes.net.NetworkHelp;
import cn.com.dorvevel.homes.utils.ConstantsAPI;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * The holiday of the user's thermostats: departure, return and the temperature kept meanwhile.
 * A holiday set is shown with a cancel button; otherwise, or to change it, the edit view shows.
 */
public class HolidayActivity extends BaseToolBarActivity implements NetworkReturnDataListener {
    @BindView(R.id.holiday_edit_ll)
    LinearLayout editLl;
    @BindView(R.id.holiday_departure_tv)
    TextView departureTv;
    @BindView(R.id.holiday_return_tv)
    TextView returnTv;
    @BindView(R.id.holiday_temp_et)
    EditText tempEt;
    @BindView(R.id.holiday_save_btn)
    Button saveBtn;
    @BindView(R.id.holiday_saved_ll)
    LinearLayout savedLl;
    @BindView(R.id.holiday_saved_tv)
    TextView savedTv;
    @BindView(R.id.holiday_cancel_btn)
    Button cancelBtn;
    @BindView(R.id.holiday_change_btn)
    Button changeBtn;
    @BindView(R.id.holiday_devices_tv)
    TextView devicesTv;

    /**
     * Uses the phone's default locale and time zone, so the same stored times can read differently
     * on other phones.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy HH:mm");
    /**
     * Defaults for a new holiday: departure now and return 24 hours (86,400,000 ms) later, both in
     * epoch milliseconds.
     */
    private long departureTime = System.currentTimeMillis();
    private long returnTime = departureTime + 24 * 3600000L;
    /**
     * Set in initData and reused for every request afterwards.
     */
    private NetworkHelp networkHelp;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_holiday;
    }

    @Override
    protected void setTitleText() {
        zjTitle.setText(R.string.holiday_title);
    }

    @Override
    protected void initData() {
        networkHelp = new NetworkHelp();
        // The holiday request shows the loading indicator and is identified by GETHOLIDAY; the
        // device list request uses code 0 and is recognised by its class in onSuccessful instead.
        networkHelp.requestNet(ConstantsAPI.GETHOLIDAY, params(), this, ThermostatBean.class, ConstantsAPI.RequestCode.GETHOLIDAY, true);
        networkHelp.requestNet(ConstantsAPI.GETHOLIDAYDEVICELIST, params(), this, DeviceBeans.class, 0, false);
    }

    @Override
    protected void clickNavigation(View view) {
        finish();
    }

    /**
     * token and user_id are inherited; each call builds a new map, so setHoliday can add to it
     * without affecting other requests.
     */
    private Map<String, String> params() {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("user_id", user_id);
        return map;
    }

    /** HOLIDAYEDIT_ACTIVATE_VIEW edits the holiday, HOLIDAYEDIT_CANCEL_SAVE_VIEW shows the one set. */
    private void showView(int view) {
        // Any value other than the two constants hides both panels; all the labels are rebuilt on
        // every call, even those in a hidden panel.
        editLl.setVisibility(view == ConstantsAPI.HOLIDAYEDIT_ACTIVATE_VIEW ? View.VISIBLE : View.GONE);
        savedLl.setVisibility(view == ConstantsAPI.HOLIDAYEDIT_CANCEL_SAVE_VIEW ? View.VISIBLE : View.GONE);
        departureTv.setText(getString(R.string.holiday_departure, format.format(departureTime)));
        returnTv.setText(getString(R.string.holiday_return, format.format(returnTime)));
        // The saved summary shows the temperature as typed in the field, not the tenths sent to
        // the server.
        savedTv.setText(getString(R.string.holiday_saved, format.format(departureTime), format.format(returnTime), tempEt.getText()));
    }

    @OnClick({R.id.holiday_departure_tv, R.id.holiday_return_tv, R.id.holiday_save_btn, R.id.holiday_cancel_btn, R.id.holiday_change_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.holiday_departure_tv:
            case R.id.holiday_return_tv:
                // Both time labels open EditTimeActivity with request code 1; type tells the
                // result which field to fill, and time is the starting value.
                boolean departure = view.getId() == R.id.holiday_departure_tv;
                Intent intent = new Intent(this, EditTimeActivity.class);
                intent.putExtra("type", departure ? EditTimeActivity.TYPE_DEPARTDATE : EditTimeActivity.TYPE_RETURNDATE);
                intent.putExtra("time", departure ? departureTime : returnTime);
                startActivityForResult(intent, 1);
                break;
            case R.id.holiday_change_btn:
                showView(ConstantsAPI.HOLIDAYEDIT_ACTIVATE_VIEW);
                break;
            case R.id.holiday_cancel_btn:
                // Cancelling sends enable 0 with the current times. It also parses the temperature
                // field, so it is refused while that field holds no number.
                setHoliday(0, ConstantsAPI.RequestCode.SET_HOLIDAY_MODE_CANCEL);
                break;
            case R.id.holiday_save_btn:
                // Equal times are refused, as is a return before departure.
                if (returnTime <= departureTime) {
                    showToast(R.string.holiday_return_before_departure);
                    return;
                }
                // The L makes the product a long. For example, a three-day stay is 259,200,000 ms
                // and passes while HOLIDAY_MAX_DAY is 3 or more.
                if (returnTime - departureTime > ConstantsAPI.HOLIDAY_MAX_DAY * 24 * 3600000L) {
                    showToast(getString(R.string.holiday_too_long, ConstantsAPI.HOLIDAY_MAX_DAY));
                    return;
                }
                setHoliday(1, ConstantsAPI.RequestCode.SET_HOLIDAY_MODE_SAVE);
                break;
        }
    }

    private void setHoliday(int enable, int requestCode) {
        int temperature;
        try {
            // Sent in tenths of a degree: "21.5" becomes 215, and "21.46" gives 214.6, which
            // rounds to 215. An empty or non-numeric field stops here, before any loading is
            // shown.
            temperature = Math.round(Float.parseFloat(tempEt.getText().toString()) * 10);
        } catch (NumberFormatException e) {
            showToast(R.string.holiday_temp_empty);
            return;
        }
        // Shown only after the parse succeeds, so a bad temperature never leaves the indicator up.
        showAVLoading();
        Map<String, String> map = params();
        map.put("departureTime", String.valueOf(departureTime));
        map.put("returnTime", String.valueOf(returnTime));
        map.put("temperature", String.valueOf(temperature));
        map.put("enable", String.valueOf(enable));
        networkHelp.requestNet(ConstantsAPI.SETHOLIDAY, map, this, BaseMessage.class, requestCode, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1 with data counts; if selectedTimeStamp is missing, 0 is stored.
        if (resultCode == 1 && data != null) {
            long time = data.getLongExtra("selectedTimeStamp", 0);
            // The type comes back in the result, so any type other than TYPE_DEPARTDATE sets the
            // return time.
            if (data.getIntExtra("type", 0) == EditTimeActivity.TYPE_DEPARTDATE) {
                departureTime = time;
            } else {
                returnTime = time;
            }
            // Any accepted pick shows the edit view, with the new time in its label.
            showView(ConstantsAPI.HOLIDAYEDIT_ACTIVATE_VIEW);
        }
    }

    @Override
    public void onSuccessful(Object obj, int what, boolean showLoading) {
        // Called for every answer, including the device list, which was requested without the
        // loading indicator.
        dismissAVLoading();
        if (obj instanceof DeviceBeans) {
            StringBuilder names = new StringBuilder(getString(R.string.holiday_devices));
            // A null list leaves only the heading.
            if (((DeviceBeans) obj).getDevices() != null) {
                for (ThermostatBean bean : ((DeviceBeans) obj).getDevices()) {
                    names.append("\n").append(bean.getDevice_name());
                }
            }
            devicesTv.setText(names);
            return;
        }
        switch (what) {
            case ConstantsAPI.RequestCode.GETHOLIDAY:
                ThermostatBean holiday = (ThermostatBean) obj;
                // The fields are filled only when the answer is valid and a holiday is on record.
                // The temperature arrives in tenths, so 150 shows as 15.0.
                if (holiday.isStatus() && holiday.isHolidayRecord()) {
                    departureTime = holiday.getDepartureTime();
                    returnTime = holiday.getReturnTime();
                    tempEt.setText(String.valueOf(holiday.getHolidayTemparature() / 10.0));
                    showView(ConstantsAPI.HOLIDAYEDIT_CANCEL_SAVE_VIEW);
                } else {
                    showView(ConstantsAPI.HOLIDAYEDIT_ACTIVATE_VIEW);
                }
                break;
            case ConstantsAPI.RequestCode.SET_HOLIDAY_MODE_SAVE:
            case ConstantsAPI.RequestCode.SET_HOLIDAY_MODE_CANCEL:
                // Both request codes share one branch; save chooses the message and, on success,
                // which view follows.
                boolean save = what == ConstantsAPI.RequestCode.SET_HOLIDAY_MODE_SAVE;
                if (((BaseMessage) obj).isStatus()) {
                    showToast(save ? R.string.holiday_saved_ok : R.string.holiday_cancelled);
                    showView(save ? ConstantsAPI.HOLIDAYEDIT_CANCEL_SAVE_VIEW : ConstantsAPI.HOLIDAYEDIT_ACTIVATE_VIEW);
                } else {
                    showToast(save ? R.string.set_vacation_mode_failed : R.string.cancel_vacation_mode_failed);
                }
                break;
        }
    }

    @Override
    public void onNotData(int what, boolean showLoading) {
        dismissAVLoading();
        // An empty answer to either request is treated as no holiday, and the edit view is shown.
        showView(ConstantsAPI.HOLIDAYEDIT_ACTIVATE_VIEW);
    }

    @Override
    public void onError(int errorType, String message, int what, boolean showLoading) {
        dismissAVLoading();
        showToast(retDetail(errorType));
    }
}

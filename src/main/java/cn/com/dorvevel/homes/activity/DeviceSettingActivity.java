/*
 * Shows one thermostat's settings (name, device clock, firmware state, serial, MAC and IP) and
 * lets the user rename it, change its time or start a firmware upgrade. The device comes in
 * through the launching intent. Refreshes are queued as handler messages that call getDeviceDate.
 * The NetworkHelp callbacks onSuccessful, onNotData and onError route each reply by request code,
 * redraw through setDeviceDate and, while a firmware download is running, schedule the next poll.
 * Dialog buttons come back through onItemClick, which sends the rename or upgrade request, and a
 * minute-tick receiver advances the shown device clock locally after a successful load.
 */
package cn.com.dorvevel.homes.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.activity.app_setting.EditTimeActivity;
import cn.com.dorvevel.homes.base.BaseToolBarActivity;
import cn.com.dorvevel.homes.bean.AppInfoBean;
import cn.com.dorvevel.homes.bean.BaseMessage;
import cn.com.dorvevel.homes.bean.DeviceBeans;
import cn.com.dorvevel.homes.bean.ThermostatBean;
import cn.com.dorvevel.homes.listener.NetworkReturnDataListener;
import cn.com.dorvevel.homes.net.NetworkHelp;
import cn.com.dorvevel.homes.utils.ConstantsAPI;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own dialog click and dismiss listener and its own network callback, so every
 * AlertView and request started here reports back to this instance.
 */
public class DeviceSettingActivity extends BaseToolBarActivity implements OnItemClickListener, OnDismissListener, NetworkReturnDataListener {
	@BindView(R.id.firmware_version_rl)
	RelativeLayout deviceSettingVersionRl;
	@BindView(R.id.device_setting_name)
	TextView deviceSettingName;
	@BindView(R.id.device_setting_name_tv)
	TextView deviceSettingNameTv;
	@BindView(R.id.device_setting_time_tv)
	TextView deviceSettingTimeTv;
	@BindView(R.id.device_setting_time)
	TextView deviceSettingTime;
	@BindView(R.id.device_setting_tv)
	TextView deviceSettingTv;
	@BindView(R.id.device_setting_version_tv)
	TextView deviceSettingVersionTv;
	@BindView(R.id.device_setting_new_version)
	TextView deviceSettingNewVersion;
	@BindView(R.id.device_setting_sn_tv)
	TextView deviceSettingSnTv;
	@BindView(R.id.device_setting_mac_tv)
	TextView deviceSettingMacTv;
	@BindView(R.id.device_setting_ip_tv)
	TextView deviceSettingIpTv;
	@BindView(R.id.swipeToLoadLayout)
	SwipeRefreshLayout swipeToLoadLayout;

	/**
	 * The rename dialog; onItemClick compares against it by identity to tell which dialog a button
	 * press came from.
	 */
	private AlertView mAlertViewExt;//窗口拓展例子
	private EditText etName;//设备名输入框
	private InputMethodManager imm;
	private NetworkHelp networkHelp;
	/**
	 * The upgrade confirmation dialog, rebuilt on each click of the firmware row and also matched
	 * by identity in onItemClick.
	 */
	private AlertView mAlertViewVersion;
	/**
	 * Current device snapshot: it starts as the intent extra and is replaced by each accepted info
	 * response, so ids, name and versions are always read from the latest copy.
	 */
	ThermostatBean thermostatBean;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    }
	@Override
	protected void initData() {
		networkHelp = new NetworkHelp();
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The launching intent must carry a parcelable under "ThermostatBean"; it is read here
		// without a null check.
		thermostatBean = getIntent().getExtras().getParcelable("ThermostatBean");
		// Receiver that moves the shown clock forward one minute per tick; it does nothing until
		// isSussece is set.
		mTimeTickReceiver = new TimeTickReciver();
		// Fills the name row at once so it is not blank before the first response arrives.
		deviceSettingName.setText(thermostatBean.getDevice_name());
		swipeToLoadLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		swipeToLoadLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {

				onRefreshmy();
			}
		});
		// This first fetch runs straight away without the 100 ms delay; onResume queues another
		// one through onRefreshmy.
		getDeviceDate();
	}


	/**
	 * Message code shared by every refresh schedule; each sender removes pending copies first, so
	 * at most one refresh is queued.
	 */
	public int what_refress_date = 100;
	/**
	 * Drops any queued refresh and queues a new one 100 ms later, so a swipe landing right after a
	 * resume produces a single request.
	 */
	public void onRefreshmy() {
		handler.removeMessages(what_refress_date);
		handler.sendEmptyMessageDelayed(what_refress_date, 100);
	}

	/**
	 * Set only after an accepted info response and cleared on resume and pause; the tick receiver
	 * advances the clock only while it is true.
	 */
	boolean isSussece;
	/**
	 * True while the device reports a download ratio; the info callbacks then poll again every 5
	 * seconds.
	 */
	public boolean isUpdate=false;
	@Override
	protected void onResume() {
		super.onResume();
		isUpdate=false;
		// The firmware row stays unclickable until setDeviceDate finds a newer version, so state
		// left from an earlier visit cannot start an upgrade.
		deviceSettingVersionRl.setClickable(false);
		isSussece=false;
		// post runs the spinner and refresh from the layout's message queue, after the rest of
		// onResume has finished.
		swipeToLoadLayout.post(new Runnable() {
			@Override
			public void run() {
				swipeToLoadLayout.setRefreshing(true);
				onRefreshmy();
			}
		});
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// When isRuning is false, queued messages are ignored, so the delayed polls set up in
			// the callbacks stop on their own.
			if (isRuning == false) {
				return;
			}
			if (msg.what == what_refress_date) {
				getDeviceDate();
			}


		}
	};

	/**
	 * Sends token, user id and device id; the reply comes back in the callbacks under
	 * GETDEVICESETTINGINFO as a DeviceBeans.
	 */
	private void getDeviceDate() {
		Map<String, String> map = new HashMap<>();
		map.put("token", token);
		map.put("user_id", user_id);
		map.put("device_id", thermostatBean.getDevice_id());
		networkHelp.requestNet("https://www.thermo-service.example/api/getDeviceSettingInfo", map, this, DeviceBeans.class, ConstantsAPI.RequestCode.GETDEVICESETTINGINFO, false);
	}

	/**
	 * Copies thermostatBean into the views and decides how the firmware row looks, whether it can
	 * be clicked and whether polling continues.
	 */
	public void setDeviceDate() {
		String mac = thermostatBean.getDevice_mac();
		String groupedMac = "";
		// Only a 12-character MAC is grouped; null or any other length leaves the MAC row empty.
		if (mac != null && mac.length() == 12) {
			//处理一下mac 2个字符一组
			StringBuilder stringBuilder = new StringBuilder();
			for (int j = 0; j < mac.length(); j++) {

				// A dash goes before each even index except 0, so AABBCCDDEEFF becomes
				// AA-BB-CC-DD-EE-FF.
				if (j % 2 == 0 && j != 0 && j != mac.length() - 1) {
					stringBuilder.append("-");
				}
				stringBuilder.append(mac.charAt(j));


			}
			groupedMac = stringBuilder.toString();
		}
		deviceSettingTime.setText(thermostatBean.getDevice_Time_en());
		deviceSettingMacTv.setText(groupedMac);
		deviceSettingVersionTv.setText(thermostatBean.getDevice_version());
		deviceSettingSnTv.setText(thermostatBean.getDevice_id());
		deviceSettingIpTv.setText(thermostatBean.getDevice_ipAddress());
		deviceSettingName.setText(thermostatBean.getDevice_name());
		// Without a new_version from the server, the firmware text and isUpdate keep their
		// previous values.
		if (thermostatBean.getNew_version() != null) {
			int olds = 0;
			try {
				// A current version that is not an integer leaves olds at 0, so any numeric new
				// version counts as newer.
				olds = Integer.parseInt(thermostatBean.getDevice_version());
			} catch (Exception e) {
			}
			try {
				int news = Integer.parseInt(thermostatBean.getNew_version());
				// A download ratio overrides the version check: the row shows the "being updated"
				// text with the ratio appended as received, stays unclickable, and isUpdate keeps
				// polling alive.
				if(thermostatBean.getDownloadRatio()!=null){
                   //显示正在更新
					String s=getString(R.string.device_being_updated);
					deviceSettingNewVersion.setText(s + thermostatBean.getDownloadRatio());
					deviceSettingVersionRl.setClickable(false);
					int mcolor = getResources().getColor(R.color.grayTextColor);
					deviceSettingNewVersion.setTextColor(mcolor);
					isUpdate=true;

				}else{
				// For example, a new version of 12 against a current 11 makes the row clickable
				// and coloured; equal or lower versions show the up-to-date text in grey.
				if (news > olds) {
					//发现新版本
					String s=getString(R.string.firmware_find_new_version);
					deviceSettingNewVersion.setText(s + ":" + news);
					deviceSettingVersionRl.setClickable(true);
					int mcolor = getResources().getColor(R.color.mainColor_normal);
					deviceSettingNewVersion.setTextColor(mcolor);
					isUpdate=false;
				} else {
					String s=getString(R.string.firmware_new_version);
					deviceSettingNewVersion.setText(s);
					deviceSettingVersionRl.setClickable(false);
					int mcolor = getResources().getColor(R.color.grayTextColor);
					deviceSettingNewVersion.setTextColor(mcolor);
					isUpdate=false;
				}
			}

			} catch (Exception e) {
				e.printStackTrace();
				isUpdate=false;
			}

		}

	}

	@OnClick({R.id.device_setting_name_rl, R.id.device_setting_time_rl, R.id.firmware_version_rl})
	public void onClick(View v) {
		if (v.getId() == R.id.firmware_version_rl) {
			// An offline device only gets a toast, and no upgrade dialog is built.
			if (!thermostatBean.isOnline()) {
				showToast(R.string.device_not_online);
				return;
			}
			mAlertViewVersion = new AlertView(getString(R.string.setting_upgrade), null, getString(R.string.zj_cancel), null,
					new String[]{getString(R.string.zj_confirm)},
					this, AlertView.Style.Alert, this);
			ViewGroup extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alertext_upgrade, null);
			TextView upgradeTxt3 = (TextView) extView.findViewById(R.id.upgrade_txt_3);
			// The third line of the upgrade layout is hidden but keeps its space.
			upgradeTxt3.setVisibility(View.INVISIBLE);

			mAlertViewVersion.addExtView(extView);
			mAlertViewVersion.show();
		} else if (v.getId() == R.id.device_setting_name_rl) {
			mAlertViewExt = new AlertView(getString(R.string.setting_name_modify), getString(R.string.device_setting_below), getString(R.string.zj_cancel), null,
					new String[]{getString(R.string.zj_confirm)},
					this, AlertView.Style.Alert, this);
			ViewGroup extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alertext_form, null);
			etName = (EditText) extView.findViewById(R.id.etName);
			etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					boolean isOpen = imm.isActive();
					// Lifts the dialog 120 while the keyboard is active and the field has focus,
					// and resets it to 0 otherwise.
					mAlertViewExt.setMarginBottom(isOpen && hasFocus ? 120 : 0);

				}
			});
			mAlertViewExt.addExtView(extView);
			mAlertViewExt.show();
			// Fills the field with the current name after the dialog is shown.
			etName.setText("" + thermostatBean.getDevice_name());
		} else if (v.getId() == R.id.device_setting_time_rl) {
			try {
				// The shown clock is parsed back with format; if the text does not match it, for
				// example before the first load fills it, the ParseException is caught and nothing
				// opens.
				String timeStr = deviceSettingTime.getText().toString();
				Date time = format.parse(timeStr);

				Bundle bundle = new Bundle();
				// The parsed clock is passed as epoch milliseconds along with the device id.
				bundle.putLong("time", time.getTime());
				bundle.putString("device_id", thermostatBean.getDevice_id());
				bundle.putInt("temp", 50);
				bundle.putInt("type", 3);
				openActivity(EditTimeActivity.class, bundle);
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Remembers the requested name in deviceName so the success branch applies exactly what was
	 * sent.
	 */
	private void modifyDeviceName(String s) {
		showAVLoading();
		Map<String, String> map = new HashMap<>();
		map.put("token", token);
		map.put("new_device_name", s);
		map.put("device_id", thermostatBean.getDevice_id());
		map.put("user_id", user_id);
		deviceName = s;
		networkHelp.requestNet("https://www.thermo-service.example/api/modifyDeviceName", map, this, BaseMessage.class, ConstantsAPI.RequestCode.MODIFYDEVICENAME, true);
	}

	String deviceName = "";

    @Override
	protected void setTitleText() {
		zjTitle.setText(R.string.device_seeting);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_device_setting;
	}


	@Override
	protected void clickNavigation(View view) {
		finish();
	}

	@Override
	public void onDismiss(Object o) {
		closeKeyboard();
	}

	@Override
	public void onItemClick(Object o, int position) {
		closeKeyboard();
		// Only a non-cancel button on the rename dialog reads the field; an empty name gives a
		// prompt and sends no request.
		if (o == mAlertViewExt && position != AlertView.CANCELPOSITION) {//判断是否是拓展窗口View，而且不是取消按钮
			String name = etName.getText().toString();
			if (name.isEmpty()) {
				showToast(R.string.setting_input_prompt_devicename);
			} else {
				//上传到服务器，并更换
				modifyDeviceName(name);
			}
		} else if (o == mAlertViewVersion && position != AlertView.CANCELPOSITION) {
			//固件升级
			upgrade();
		}

	}

	public void upgrade() {
		showAVLoading();
		Map<String, String> map = new HashMap<>();
		map.put("token", token);
		map.put("device_id", thermostatBean.getDevice_id());
		map.put("user_id", user_id);
		final NetworkHelp networkHelp = new NetworkHelp();
		// Request code 1 is the upgrade case in all three callbacks.
		networkHelp.requestNet("https://www.thermo-service.example/api/upgrade", map, this, AppInfoBean.class, 1, true);



	}

	/**
	 * Hides the keyboard only while the rename dialog is showing, using whichever view currently
	 * has focus.
	 */
	private void closeKeyboard() {
		if (mAlertViewExt != null && mAlertViewExt.isShowing()) {
			View view = getCurrentFocus();
			if (view != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}

	@Override
	public void onSuccessful(Object object, int what, boolean isHaveDilog) {
		// The loading dialog is closed only for requests whose callback reports isHaveDilog.
		if (isHaveDilog) {
			dismissAVLoading();
		}
		if (swipeToLoadLayout.isRefreshing()) {
			swipeToLoadLayout.setRefreshing(false);
		}
		switch (what) {
			/**
			 * 升级
			 */
			case 1:
				BaseMessage baseMessage = (BaseMessage) object;
				// Once the upgrade command is accepted, the next refresh waits 18 seconds instead
				// of 100 ms and replaces any refresh already queued.
				if (baseMessage.isStatus()) {
					showToast(R.string.send_upgrade_success);
					handler.removeMessages(what_refress_date);
					handler.sendEmptyMessageDelayed(what_refress_date, 18000);
				}
				break;
			/**
			 * 修改设备名称
			 */
			case ConstantsAPI.RequestCode.MODIFYDEVICENAME:
				BaseMessage baseMessageName = (BaseMessage) object;
				if (baseMessageName.isStatus()) {
					showToast(R.string.modify_devicename_success);
					// On success, the new name goes into both the view and the local bean so later
					// reads see it.
					deviceSettingName.setText(deviceName);
					thermostatBean.setDevice_name(deviceName);
					getIntent().getExtras().putParcelable("ThermostatBean", thermostatBean);
				} else {
					showToast(R.string.modify_devicename_fail);
				}
				break;
            //获取设备的信息
			case ConstantsAPI.RequestCode.GETDEVICESETTINGINFO:
				DeviceBeans deviceBeans = (DeviceBeans) object;
				// A reply counts only if its status is true and it holds exactly one device;
				// otherwise the screen is unchanged and isSussece stays false.
				if (deviceBeans.isStatus() && deviceBeans.getDevices().size() == 1) {
					thermostatBean = deviceBeans.getDevices().get(0);
					setDeviceDate();
					isSussece = true;
					// Polls every 5 seconds while setDeviceDate saw a download ratio, and stops
					// once a response comes without one.
					if(isUpdate){
						handler.removeMessages(what_refress_date);
						handler.sendEmptyMessageDelayed(what_refress_date, 5000);
					}
				}
				break;

		}
	}

	@Override
	public void onNotData(int what, boolean isHaveDilog) {
		// The loading dialog is closed before the isRuning check, so it closes even when the rest
		// of this handler is skipped.
		if (isHaveDilog) {
			dismissAVLoading();
		}
		if (isRuning == false) {
			return;
		}
		if (swipeToLoadLayout.isRefreshing()) {
			swipeToLoadLayout.setRefreshing(false);
		}
		dismissKProgressHUD();
		switch (what) {
			/**
			 * 升级
			 */
			case 1:
				showToast(R.string.send_upgrad_fail);
				break;
			/**
			 * 修改设备名称
			 */
			case ConstantsAPI.RequestCode.MODIFYDEVICENAME:
				showToast(R.string.modify_devicename_fail);
				break;
            //获取设备信息
			case ConstantsAPI.RequestCode.GETDEVICESETTINGINFO:
				showToast(R.string.forpwd_fail);
				// A failed info fetch during an update tries again in 5 seconds instead of ending
				// the polling.
				if(isUpdate){
					handler.removeMessages(what_refress_date);
					handler.sendEmptyMessageDelayed(what_refress_date, 5000);
				}
				break;
			

		}

	}

	/**
	 * Shared by the time-row click and the tick receiver; the shown clock must match this pattern,
	 * with the full month name in the default locale, for either to parse it.
	 */
	SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy HH:mm");

	@Override
	protected void onPause() {
		super.onPause();
		// Stops tick updates until the next accepted info response sets isSussece again.
		isSussece=false;
		if (swipeToLoadLayout.isRefreshing()) {
			swipeToLoadLayout.setRefreshing(false);
		}

	}

	@Override
	public void onError(int arg0, String arg1, int what, boolean isHaveDilog) {
		// Unlike onNotData, this returns before closing the loading dialog when isRuning is false.
		if (isRuning == false) {
			return;
		}
		if (isHaveDilog) {
			dismissAVLoading();
		}
		if (swipeToLoadLayout.isRefreshing()) {
			swipeToLoadLayout.setRefreshing(false);
		}
		dismissKProgressHUD();
		switch (what) {
			/**
			 * 升级
			 */
			case 1:
				showToast(R.string.send_upgrad_fail);
				break;
			/**
			 * 修改设备名称
			 */
			case ConstantsAPI.RequestCode.MODIFYDEVICENAME:
				showToast(R.string.modify_devicename_fail);
				break;
            //获取设备信息
			case ConstantsAPI.RequestCode.GETDEVICESETTINGINFO:
				showToast(R.string.forpwd_fail);
				if(isUpdate){
					handler.removeMessages(what_refress_date);
					handler.sendEmptyMessageDelayed(what_refress_date, 5000);
				}
				break;
			

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first Back press closes an open rename or upgrade dialog instead of leaving; repeats
		// and other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (mAlertViewExt != null && mAlertViewExt.isShowing()) {
				mAlertViewExt.dismiss();
				return true;
			}
			if (mAlertViewVersion != null && mAlertViewVersion.isShowing()) {
				mAlertViewVersion.dismiss();
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Advances the shown device clock locally between server refreshes, starting from the text
	 * currently on screen.
	 */
	private class TimeTickReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (isRuning == false) {
				return;
			}
			String action = intent.getAction();
			// ACTION_TIME_TICK is broadcast by the system once per minute.
			if (Intent.ACTION_TIME_TICK.equals(action)) {
				if (isSussece) {
					try {
						String time = deviceSettingTime.getText().toString();
						// Adds one minute through Calendar so rollovers carry over, for example
						// 23:59 becomes 00:00 of the next day; any parse failure is caught and the
						// text is left unchanged.
						Date date = format.parse(time);
						Calendar ca = Calendar.getInstance();
						ca.setTimeInMillis(date.getTime());
						ca.add(Calendar.MINUTE, 1);
						deviceSettingTime.setText(format.format(new Date(ca.getTimeInMillis())));


					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}


		}
	}


}

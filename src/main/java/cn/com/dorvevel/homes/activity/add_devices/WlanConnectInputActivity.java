/*
 * Collects the Wi-Fi name and password that a device should be set up with, then passes them to
 * either the hotspot (AP) setup screen or the device search screen, chosen by the selected radio
 * button. The name field is filled from the phone's current connection. It is refreshed by a
 * network-state receiver that onResume registers and onPause removes. Saved passwords are stored
 * in a private SharedPreferences entry as a Base64-encoded, Java-serialized list: readWifiInfo
 * loads it into wifiInfos, checkRecordIdentical fills the password field from it, and on Next
 * resetRecord edits the list before SaveWifiInfo writes it back. Location permission, which is
 * needed to read the SSID, goes through the companion dispatcher, whose outcomes arrive in
 * getPermissionSuccessful and the getPermissionFail methods.
 */
package cn.com.dorvevel.homes.activity.add_devices;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.activity.add_devices.ap.DeviceConfiStepApActivity;
import cn.com.dorvevel.homes.base.BaseToolBarActivity;
import cn.com.dorvevel.homes.bean.WifiInfo;
import cn.com.dorvevel.homes.utils.NetUtils;
import cn.com.dorvevel.homes.utils.WifiUtils;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

public class WlanConnectInputActivity extends BaseToolBarActivity implements OnItemClickListener {
	/**
	 * SSID last read from the current connection; onResume, the mode radio buttons, each CONNECTED
	 * broadcast and getPermissionSuccessful all overwrite it.
	 */
	private String workSSID;
	private String workSSIDPsw;
	@BindView(R.id.content_next_btn) Button buttomPicBt;
	@BindView(R.id.quick_config) RadioButton mConfigQuickBtn;
	@BindView(R.id.hotspot_config) RadioButton mConfigHotspot;
	@BindView(R.id.cbLaws) CheckBox switchPwd;
	@BindView(R.id.wifi_top_rl) RelativeLayout wifiTopRl;
	@BindView(R.id.wifi_name_tv) EditText wifiNameTv;
	@BindView(R.id.select_wifi_ib) ImageButton selectWifiIb;
	@BindView(R.id.wifi_pwd_et) EditText wifiPwdEt;
	@BindView(R.id.wifi_name_rl) RelativeLayout wifiNameRl;
	@BindView(R.id.next_record_pwd_rb) CheckBox recordPwdRb;
	@BindView(R.id.ap_tip) TextView ap_tip;
	@BindView(R.id.scan_wifi_network_bg) ImageView scanWifiNetworkBg;
	private IntentFilter mFilter;
	private BroadcastReceiver mReceiver;
	AlertView alertView;
	/**
	 * Networks shown by the picker dialog, one entry per SSID; readWifiInfo empties it on every
	 * load.
	 */
	public ArrayList<WifiConfiguration> wifiList;
	/**
	 * Saved name/password records; resetRecord and checkRecordIdentical loop over it without a
	 * null check, so readWifiInfo must have set it first.
	 */
	public List<WifiInfo> wifiInfos;
	private AlertDialog create;

	@Override protected int getLayoutResource() {
		return R.layout.activity_content_wlan;
	}

	@Override protected void initData() {
	}

	@Override protected void setTitleText() {
		zjTitle.setText("");
	}

	@Override protected void clickNavigation(View v) {
		finish();
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here so that the clear() in readWifiInfo has a list on the first onResume, which
		// always follows onCreate.
		wifiList = new ArrayList<WifiConfiguration>();
		divider.setVisibility(View.GONE);

	}

	/**
	 * Handles the two mode radio buttons and the show-password checkbox; next_record_pwd_rb is
	 * bound but has no case, so its state matters only when resetRecord or checkRecordIdentical
	 * read or set it.
	 */
	@OnCheckedChanged({ R.id.quick_config, R.id.hotspot_config, R.id.cbLaws, R.id.next_record_pwd_rb }) public void onCheckedChanged(
			CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.quick_config:
				if (isChecked) {
					scanWifiNetworkBg.setImageResource(R.drawable.device_02_bind);
					ap_tip.setVisibility(View.INVISIBLE);
					// Quick mode always re-reads the current SSID, replaces the field with it and
					// restores any saved password for it.
					workSSID = NetUtils.getCurentWifiSSID(this);
					wifiInfos = readWifiInfo();
					if (workSSID != null) {
						// Android reports "<unknown ssid>" when the app may not see the network
						// name; that value or an empty one leaves the field and password as they
						// were.
						if (!workSSID.equals("<unknown ssid>") && workSSID.length() > 0) {
							wifiNameTv.setText(workSSID);
							checkRecordIdentical(workSSID);

						}

					}

				}
				break;

			case R.id.hotspot_config:
				if (isChecked) {
					scanWifiNetworkBg.setImageResource(R.drawable.device_02_bind_ap);
					ap_tip.setVisibility(View.VISIBLE);
					// Hotspot mode refills the name only when the field is blank, so a name
					// already shown is kept.
					if (wifiNameTv.getText().toString().trim().length() == 0) {
						workSSID = NetUtils.getCurentWifiSSID(this);
						wifiInfos = readWifiInfo();
						if (workSSID != null) {
							if (!workSSID.equals("<unknown ssid>") && workSSID.length() > 0) {
								wifiNameTv.setText(workSSID);
								checkRecordIdentical(workSSID);

							}

						}

					}

				}
				break;
			case R.id.cbLaws:
				// The text length is taken first so the cursor can be put back at the end after
				// the input type changes.
				String pwd = wifiPwdEt.getText().toString();

				if (isChecked) {
					wifiPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

				} else {
					wifiPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

				}
				wifiPwdEt.setSelection(pwd.length());
				break;

		}

	}

	@OnClick({ R.id.content_next_btn, R.id.select_wifi_ib }) public void onClick(View v) {
		switch (v.getId()) {
			case R.id.content_next_btn:
				// Next requires an active Wi-Fi connection and a usable name; a blank or unknown
				// name restarts the permission flow, which refills the field on success.
				if (!NetUtils.isWifiConnected(this)) {
					showToast("Wireless network not connected");
					return;

				}
				String ssId = wifiNameTv.getText().toString();
				if (TextUtils.isEmpty(ssId) || "<unknown ssid>".equals(ssId)) {
					Toast.makeText(this, "ssid is not", Toast.LENGTH_SHORT).show();
					getPermission();
					return;
				}
				WifiInfo wifiInfo = new WifiInfo(ssId, wifiPwdEt.getText().toString());
				// resetRecord changes wifiInfos in memory and SaveWifiInfo then persists it; in
				// the reverse order the old list would be saved.
				resetRecord(wifiInfo);
				SaveWifiInfo();
				startActivity();
				break;
			case R.id.select_wifi_ib:
				WifiUtils.userOtherWifi(WlanConnectInputActivity.this);

				break;
		}

	}

	/**
	 * Reuses the launching intent, so its extras carry forward. QR_Code defaults to "". The
	 * password is passed on as typed, as the stored record keeps it.
	 */
	private void startActivity() {
		String pwd = wifiPwdEt.getText().toString();
		String ssid=wifiNameTv.getText().toString();
		Intent intent = getIntent();
		Bundle bundle = new Bundle();
		bundle.putString("SSId", ssid);
		bundle.putString("wifi_pwd", pwd);
		if (getIntent().getExtras() != null) {
			bundle.putString("QR_Code", getIntent().getExtras().getString("QR_Code", ""));
		}

		if (mConfigHotspot.isChecked()) {
			intent.setClass(this, DeviceConfiStepApActivity.class);
		} else {
			intent.setClass(this, SearchDeviceActivity.class);
		}

		intent.putExtras(bundle);
		startActivity(intent);

	}

	/**
	 * Registers a fresh receiver each time the screen becomes visible; onPause removes it, so
	 * registrations never pile up.
	 */
	@Override protected void onResume() {
		super.onResume();
		if (mConfigHotspot.isChecked()) {
			ap_tip.setVisibility(View.VISIBLE);
		} else {
			ap_tip.setVisibility(View.INVISIBLE);
		}
		// The name can't be typed; it changes only from the connection, the picker or the
		// broadcast handler.
		wifiNameTv.setEnabled(false);
		workSSID = NetUtils.getCurentWifiSSID(this);

		mFilter = new IntentFilter();
		mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

		mReceiver = new BroadcastReceiver() {
			@Override public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
					NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
					if (info != null) {
						// On disconnect the name is cleared, and checkRecordIdentical("") clears
						// the password and unticks remember unless a record with an empty name
						// exists.
						if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
							wifiNameTv.setText("");
							checkRecordIdentical("");

						} else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
							// On connect the SSID and the saved records are both re-read before
							// matching.
							workSSID = NetUtils.getCurentWifiSSID(WlanConnectInputActivity.this);

							wifiInfos = readWifiInfo();
							if (workSSID != null) {
								if (!workSSID.equals("<unknown ssid>") && workSSID.length() > 0) {
									wifiNameTv.setText(workSSID);
									checkRecordIdentical(workSSID);


								}

							}

						}
					}

				}
			}
		};

		this.registerReceiver(mReceiver, mFilter);

		wifiInfos = readWifiInfo();
		workSSID = NetUtils.getCurentWifiSSID(this);

		// The permission flow starts when no usable SSID can be read, and on Android 10 (Q) and
		// later it starts even when one can.
		if (workSSID != null) {
			if (!workSSID.equals("<unknown ssid>") && workSSID.length() > 0) {
				wifiNameTv.setText(workSSID);
				checkRecordIdentical(workSSID);
				//				permission check
				if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					getPermission();

				}

			}else{
				getPermission();
			}

		}else{
			getPermission();
		}

	}

	@Override protected void onPause() {
		super.onPause();

		// Pairs with registerReceiver in onResume; unregistering a receiver that isn't registered
		// throws IllegalArgumentException.
		unregisterReceiver(mReceiver);
	}

	/**
	 * When the "wifiList" key is missing, the empty default decodes to no bytes, deserialization
	 * fails, String2SceneList returns null and an empty ArrayList is returned in its place.
	 */
	public List<WifiInfo> readWifiInfo() {
		wifiList.clear();
		SharedPreferences sharedPreferences = getSharedPreferences("wifiInfos", Context.MODE_PRIVATE);
		List<WifiInfo> result = (List<WifiInfo>) String2SceneList(sharedPreferences.getString("wifiList", ""));
		if (result == null) {
			result = new ArrayList<>();

		}
		return result;

	}

	/**
	 * Reverses SceneList2String by decoding Base64 and then reading one Java-serialized object;
	 * each caught exception is logged and yields null, so callers must handle null.
	 */
	public List String2SceneList(String SceneListString) {
		List SceneList = null;
		try {

			byte[] mobileBytes = Base64.decode(SceneListString.getBytes(), Base64.DEFAULT);

			ByteArrayInputStream bis = new ByteArrayInputStream(mobileBytes);

			ObjectInputStream ois = new ObjectInputStream(bis);

			SceneList = (List) ois.readObject();

			ois.close();

		} catch (StreamCorruptedException e) {

			e.printStackTrace();

		} catch (OptionalDataException e) {

			e.printStackTrace();

		} catch (ClassNotFoundException e) {

			e.printStackTrace();

		} catch (IOException e) {

			e.printStackTrace();

		}

		return SceneList;

	}

	/**
	 * clear() wipes every key in the "wifiInfos" file before the list is written, so only
	 * "wifiList" remains; commit writes synchronously.
	 */
	public void SaveWifiInfo() {

		SharedPreferences sharedPreferences = getSharedPreferences("wifiInfos", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.clear();
		editor.putString("wifiList", SceneList2String((List) wifiInfos));
		editor.commit();

	}

	/**
	 * Every element must be Serializable, or writeObject throws an IOException and "" is returned,
	 * which readWifiInfo later reads as no records.
	 */
	public String SceneList2String(List mStationList) {

		String SceneListString = "";

		ByteArrayOutputStream baos = null;

		try {
			baos = new ByteArrayOutputStream();

			ObjectOutputStream oos = new ObjectOutputStream(baos);

			oos.writeObject(mStationList);

			byte[] mobileBytes = baos.toByteArray();

			SceneListString = new String(Base64.encode(mobileBytes, Base64.DEFAULT));

			oos.close();

		} catch (IOException e) {

			e.printStackTrace();

		}

		return SceneListString;

	}

	/**
	 * Matches on name, first hit only. With remember ticked it updates the match or appends;
	 * unticked it deletes the match, and with no match it leaves the list alone. Example: [A:1,
	 * B:2], submitting B:3 ticked gives [A:1, B:3]; unticked gives [A:1].
	 */
	public void resetRecord(WifiInfo wifiInfo) {
		boolean hasRecord = false;
		int position = 0;
		for (int i = 0; i < wifiInfos.size(); i++) {
			if (wifiInfo.name.equals(wifiInfos.get(i).name)) {
				hasRecord = true;
				position = i;
				break;
			}
		}
		if (hasRecord) {
			if (recordPwdRb.isChecked()) {
				wifiInfos.get(position).setPwd(wifiInfo.pwd);
			} else {
				wifiInfos.remove(position);
			}
		} else {
			if (recordPwdRb.isChecked()) {
				wifiInfos.add(wifiInfo);
			}
		}

	}

	/**
	 * The first record with the same name wins: its password fills the field, remember is ticked
	 * and focus goes to Next. With no match the password is cleared, remember unticked and focus
	 * goes to the password field.
	 */
	public boolean checkRecordIdentical(String ssid) {
		boolean result = false;
		for (int i = 0; i < wifiInfos.size(); i++) {
			if (ssid.equals(wifiInfos.get(i).name)) {
				wifiPwdEt.setText(wifiInfos.get(i).getPwd());
				recordPwdRb.setChecked(true);
				buttomPicBt.requestFocus();
				result = true;
				break;
			}
		}
		if (!result) {
			wifiPwdEt.setText("");
			recordPwdRb.setChecked(false);
			wifiPwdEt.requestFocus();

		}
		return result;
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open picker dialog; the repeat-count check stops a held key from
		// doing more than that.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (alertView != null && alertView.isShowing()) {
				alertView.dismiss();
				return true;
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override public void onItemClick(Object o, int position) {

	}

	/**
	 * Builds the picker from the phone's configured networks, one row per SSID, or shows a "none
	 * found" message when the list is empty.
	 */
	private void showSelectWifi() {
		String title = getString(R.string.choose_wifi_list_title2);
		alertView = new AlertView(title, null, null, null, new String[] { getString(R.string.zj_cancel) }, this, AlertView.Style.Alert, this);

		ListView listView = new ListView(this);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600);
		listView.setLayoutParams(lp);
		List<WifiConfiguration> wifiConfigurationList = NetUtils.getCurrentWifiConfiguration(this);
		List<String> ssidString = new ArrayList<String>();
		ssidString.clear();
		// Replaces the field with a new list; the adapter below clones it, so the rows are fixed
		// when the dialog is built.
		wifiList = new ArrayList<WifiConfiguration>();
		wifiList.clear();
		if (wifiConfigurationList != null) {

			for (WifiConfiguration wfiobject : wifiConfigurationList) {
				// ssidString.toString() joins the earlier names as "[a, b]", so a network is
				// skipped when its SSID text appears anywhere in that joined string.
				if (ssidString.toString().contains(wfiobject.SSID))
					continue;

				ssidString.add(wfiobject.SSID);
				wifiList.add(wfiobject);
			}

		}
		WifiListAdapter wifiListAdapter = new WifiListAdapter(wifiList);
		listView.setAdapter(wifiListAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Guards against positions past the end of the list.
				if (position >= wifiList.size())
					return;
				String ssid = wifiList.get(position).SSID;
				// WifiConfiguration.SSID wraps UTF-8 names in double quotes, e.g. "\"Home\""
				// becomes Home; the length check leaves a bare "\"\"" untouched.
				if (ssid != null && ssid.length() > 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
					ssid = ssid.substring(1, ssid.length() - 1);
				}
				wifiNameTv.setText(ssid);
				checkRecordIdentical(ssid);

				alertView.dismiss();
				// Cleared so onKeyDown no longer treats the dialog as showing.
				alertView = null;

			}
		});

		if (wifiList == null || wifiList.size() == 0) {
			TextView textView = new TextView(this);
			textView.setText(R.string.No_available_wireless_found);
			ViewGroup.LayoutParams lp2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400);
			textView.setGravity(Gravity.CENTER);
			textView.setLayoutParams(lp2);
			alertView.addExtView(textView);
		} else {
			alertView.addExtView(listView);
		}

		alertView.show();
	}

	/**
	 * Rows come from a shallow clone of the list it is given; getItem and getItemId return
	 * placeholders, so rows are identified only by position.
	 */
	class WifiListAdapter extends BaseAdapter {
		ArrayList<WifiConfiguration> scanResults;

		public WifiListAdapter(ArrayList<WifiConfiguration> paramList) {
			if (paramList != null) {
				this.scanResults = ((ArrayList<WifiConfiguration>) paramList.clone());
				notifyDataSetChanged();
			}
		}

		public int getCount() {
			return this.scanResults.size();
		}

		public Object getItem(int paramInt) {
			return null;
		}

		public long getItemId(int paramInt) {
			return 0;
		}

		/**
		 * Recycled rows reuse the Holder stored in their tag; new rows are inflated and tagged.
		 * Quotes are stripped in the same way as in the click handler.
		 */
		public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
			Holder elementHolder = null;
			if (paramView == null) {
				paramView = LayoutInflater.from(WlanConnectInputActivity.this).inflate(R.layout.item_gos_wifi_list, null);
				elementHolder = new Holder(paramView);
				paramView.setTag(elementHolder);

			} else {
				elementHolder = (Holder) paramView.getTag();
			}
			String ssid = scanResults.get(paramInt).SSID;
			if (ssid != null && ssid.length() > 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
				ssid = ssid.substring(1, ssid.length() - 1);
			}
			elementHolder.getTextView().setText(ssid);
			return paramView;
		}
	}

	/**
	 * Looks up SSID_text lazily on the first getTextView call and caches it.
	 */
	class Holder {
		View view;
		TextView textView;

		public Holder(View paramView) {
			this.view = paramView;
		}

		public TextView getTextView() {
			if (this.textView == null) {
				this.textView = ((TextView) this.view.findViewById(R.id.SSID_text));

			}
			return this.textView;
		}

	}

	/**
	 * Below Android N nothing happens. With both location permissions already granted it only
	 * checks that location services are on; otherwise the dispatcher chooses between calling back,
	 * showing a rationale or asking the system.
	 */
	public void getPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
					== PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(),
					Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

				openGPS();

			} else {
				WlanConnectInputActivityPermissionsDispatcher.getPermissionSuccessfulWithPermissionCheck(this);
			}
		}

	}

	void getPermissionSuccessful() {
		workSSID = NetUtils.getCurentWifiSSID(this);

		// no usable SSID: location services are probably off
		if (workSSID == null || workSSID.equals("<unknown ssid>") || workSSID.length() <= 0) {
			openGPS();
		}
		// Records are reloaded so the match below uses current data.
		wifiInfos = readWifiInfo();
		if (workSSID != null) {
			if (!workSSID.equals("<unknown ssid>") && workSSID.length() > 0) {
				wifiNameTv.setText(workSSID);
				checkRecordIdentical(workSSID);

			}

		}

	}

	/**
	 * Rationale, denial and "don't ask again" all end in the same dialog, which points to the
	 * app's settings page.
	 */
	void getPermissionFail(PermissionRequest request) {
		openPermision();
	}

	void getPermissionFailNotAsk() {
		openPermision();

	}

	void getPermissionFailAsk() {
		openPermision();

	}

	/**
	 * Opens this app's details page in system settings, identified by a package: URI; NEW_TASK
	 * lets it start in its own task.
	 */
	private Intent getAppDetailSettingIntent() {
		Intent localIntent = new Intent();
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		localIntent.setData(Uri.fromParts("package", getPackageName(), null));
		return localIntent;

	}

	public void openGPS() {
		// Prompts only when WifiUtils reports location off; the positive button opens location
		// settings and the negative one just closes the dialog.
		boolean isOpen = WifiUtils.checkGPSIsOpen(null, this);
		if (!isOpen) {
			new AlertDialog.Builder(this).setTitle("Enable Location").setMessage(R.string.location_service_configure)
					.setPositiveButton(R.string.how_config_ok, new DialogInterface.OnClickListener() {
						@Override public void onClick(DialogInterface dialog, int which) {
							// 转到手机设置界面，用户设置GPS
							Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							startActivity(intent);
						}
					}).setNegativeButton(R.string.zj_cancel, new DialogInterface.OnClickListener() {
				@Override public void onClick(DialogInterface dialog, int which) {

				}
			}).show();
		}

	}

	@Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The dispatcher acts only on its own request code and ignores any other result.
		WlanConnectInputActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
	}

	public void openPermision() {
		new AlertDialog.Builder(this).setTitle("Enable Location Permissions").setMessage(R.string.location_service_configure)
				.setPositiveButton(R.string.how_config_ok, new DialogInterface.OnClickListener() {
					@Override public void onClick(DialogInterface dialog, int which) {

						Intent settingsIntent = getAppDetailSettingIntent();
						startActivity(settingsIntent);
					}
				}).setNegativeButton(R.string.zj_cancel, new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {

			}
		}).show();

	}

}

/*
 * Runs the Wi-Fi setup screen for a new device: a multicast smart linker broadcasts the network
 * name and password from the starting intent, and a server request then binds the device's code to
 * the user. onCreate takes the multicast lock, prepares the linker, reads the extras and starts a
 * two-minute countdown, and onResume starts linking. The linker callbacks move the three step
 * indicators and queue binding requests on handler, and the network callbacks either retry through
 * that handler or end the search. The search ends through SearchDeviceFinish or
 * otherUserHaveDevice, which stop the linker and clear the countdown and queued messages. After
 * the countdown ends, rippleAnimationIsFinish makes later responses and queued retries end with
 * failure instead of retrying.
 */
package cn.com.dorvevel.homes.activity.add_devices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.activity.HeatDevicesListActivity;
import cn.com.dorvevel.homes.base.BaseToolBarActivity;
import cn.com.dorvevel.homes.bean.BaseMessage;
import cn.com.dorvevel.homes.listener.NetworkReturnDataListener;
import cn.com.dorvevel.homes.net.NetworkHelp;
import cn.com.dorvevel.homes.utils.ConstantsAPI;
import cn.com.dorvevel.homes.utils.LogUtil;
import cn.com.dorvevel.homes.utils.SystemUtil;
import cn.com.dorvevel.homes.utils.WifiUtils;
import cn.com.dorvevel.homes.view.SeekArc;

import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;
import com.hiflying.smartlink.v7.MulticastSmartLinker;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class SearchDeviceActivity extends BaseToolBarActivity implements NetworkReturnDataListener,
        OnSmartLinkListener {

    /**
     * Holds the last linker event: onResume sets it to "notBound", and the callbacks set
     * "onLinked", "onCompleted" or "onTimeOut". reSetView reads it to pick the failure texts, and
     * bindingDevice sends it to the server.
     */
    String statu = "notBound";
    @BindView(R.id.cancel_config)
    Button mCancel;
    @BindView(R.id.search_start_title_rl)
    RelativeLayout rlSearchStart;
    @BindView(R.id.search_fail_title_rl)
    RelativeLayout rlSearchFail;
    @BindView(R.id.search_fail_btn_ll)
    LinearLayout llSearchFail;
    @BindView(R.id.centerImage)
    ImageView mCenterImage;
    @BindView(R.id.connect_failure_tv)
    TextView connectFailureTv;
    @BindView(R.id.failure_prompt_pwd)
    TextView failurePromptPwd;
    @BindView(R.id.failure_prompt_range)
    TextView failurePromptRange;
    @BindView(R.id.binding_step_1)
    RadioButton rbStep1;
    @BindView(R.id.binding_step_2)
    RadioButton rbStep2;
    @BindView(R.id.binding_step_3)
    RadioButton rbStep3;
    @BindView(R.id.binding_pb_1)
    ProgressBar pbStep1;
    @BindView(R.id.binding_pb_2)
    ProgressBar pbStep2;
    @BindView(R.id.binding_pb_3)
    ProgressBar pbStep3;
    @BindView(R.id.connect_message)
    TextView connect_message;
    @BindView(R.id.bottom_pic_bt)
    Button bottomPicBt;
    @BindView(R.id.failure_yes)
    Button failureYes;
    @BindView(R.id.failure_no)
    Button failureNo;

    @BindView(R.id.seekArc)
    SeekArc mSearchView;
    @BindView(R.id.seekArcProgress)
    TextView tvProgress;

    /**
     * Percentage of the countdown still left, written by each onTick and passed to the arc.
     */
    float time = 0;
    /**
     * Only read in onTick; while it is false, each tick moves the arc.
     */
    boolean isSuccess = false;
    /**
     * Set true only by MyCount.onFinish. From then on, the binding callbacks and queued retries
     * show the failure screen instead of scheduling another request.
     */
    boolean rippleAnimationIsFinish;
    protected ISmartLinker mSnifferSmartLinker;
    /**
     * 120000 ms: the countdown length, and the divisor that turns the remaining time into a
     * percentage.
     */
    private static final long TWO_MINUTES = 1000 * 60 * 2;

    private MyCount myCount;
    private AnimationDrawable animDrawable;
    private BroadcastReceiver mWifiChangedReceiver;


    private NetworkHelp networkHelp;
    private String mSSId = "";
    private String mWifi_Pwd = "";
    /**
     * Device code from the starting intent. It is empty when the intent has none, and then
     * onCompleted schedules WHAT_TCP_FAIL instead of a binding request. bindingDevice and
     * reSetView append "00" to it.
     */
    private volatile String mQrCode = "";
    /**
     * True once the linker has started. It keeps startSmartLink from starting the linker again on
     * later onResume calls, and it is saved in the instance state.
     */
    private boolean mIsConncting = false;
    private String ISCONNECT_KEY = "connect_key";

    /**
     * Static, so every instance shares it. The first back press sets it, and mHandler clears it
     * two seconds later.
     */
    private static boolean isExit = false;
    private boolean isCompleted = false;
    private boolean isConnected = false;

    WifiUtils mWifiUtils;
    /**
     * Acquired in onCreate and released in onDestroy. Android drops incoming multicast packets on
     * Wi-Fi unless a multicast lock is held while the linker runs.
     */
    WifiManager.MulticastLock lock;

    String versionName = "";
    String versionCode = "";


    /**
     * Message code for the next binding request. It is queued by the linker callbacks and by
     * failed responses.
     */
    private static final int WHAT_BINDINGDEVICE = 101;
    /**
     * Message code for giving up; onCompleted queues it when there is no device code to bind.
     */
    private static final int WHAT_TCP_FAIL = 102;

    public String phoneInfo = "";
    /**
     * Delay in ms before a binding retry. It is static, so every instance shares it, and several
     * callbacks set it back to 2000 before queuing.
     */
    public static int DELAYMILLIS = 2000;

    /**
     * Builds a description of the app and phone from the package version and SystemUtil. For
     * example, versionName "1.0" and versionCode 5 give "1.0_5_", followed by the system version,
     * "_", the model, "-" and the brand. The result is stored in phoneInfo, which bindingDevice
     * puts in front of the device code. If the package lookup throws, phoneInfo keeps its previous
     * value, which is empty on the first call.
     */
    public String test() {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(),
                    PackageManager.GET_ACTIVITIES);

            if (pi != null) {
                // A missing versionName becomes the literal text "null", so the string always has
                // a version part.
                versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                versionCode = pi.versionCode + "";
            }

            phoneInfo = versionName + "_" + versionCode;
            phoneInfo += "_" + SystemUtil.getSystemVersion();
            phoneInfo += "_" + SystemUtil.getSystemModel();
            phoneInfo += "-" + SystemUtil.getDeviceBrand();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("SearchDevice", "an error occured when collect package info", e);
        }

        return phoneInfo;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search_device;
    }

    @Override
    protected void setTitleText() {

    }

    @Override
    protected void clickNavigation(View v) {

    }

    /**
     * The lock is taken and the linker is set up before onResume calls startSmartLink. test()
     * fills phoneInfo here, before any linker callback can queue a binding request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWifiUtils = new WifiUtils(this);
        WifiManager wifi = (WifiManager) getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        lock = wifi.createMulticastLock("localWifi");
        lock.acquire();

        mSnifferSmartLinker = MulticastSmartLinker.getInstance();
        MulticastSmartLinker mMulticastSmartLinker = (MulticastSmartLinker) mSnifferSmartLinker;
        mMulticastSmartLinker.setMixType(2);
        networkHelp = new NetworkHelp();

        // The starting intent must carry extras, because SSId, wifi_pwd and QR_Code are read from
        // getExtras().
        initBundleData();
        // init must run before anything calls cancelCountDown or SearchDeviceFinish, because it
        // creates animDrawable and myCount.
        init();
        test();
    }

    @Override
    protected void initData() {
        mSearchView.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {
            }

            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {
            }

            @Override
            public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
                // Turns the arc's degrees into a percentage label: progress 180 gives 180 / 360 *
                // 100 = 50, shown as "50%".
                tvProgress.setText((int) (((double) progress / 360.0) * 100) + "%");
            }
        });
    }

    /**
     * Two-minute countdown that drives the arc and, when it runs out, the failure screen. Its
     * constructor starts animDrawable, so animDrawable must be set before it is built, as init
     * does.
     */
    public class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            animDrawable.start();
            switch (ConstantsAPI.DEVICE_TYPE) {
                case ConstantsAPI.DEVICE_TYPES.ESERTR:
                    break;
                case ConstantsAPI.DEVICE_TYPES.PLUG:
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFinish() {
            // Set before the check below, so later responses and queued retries also end with
            // failure, even when the failure screen is not shown here.
            rippleAnimationIsFinish = true;
            if (isNotDestroy) {
                SearchDeviceFinish(ConnectFailureActivity.class);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!isSuccess) {
                // Maps remaining time onto 0..100. With TWO_MINUTES (120000 ms), 60000 ms left
                // gives 60000 * 100 / 120000 = 50, so the arc shrinks from about 100 to 0.
                time = (float) (millisUntilFinished * 100) / (float) TWO_MINUTES;
                mSearchView.setAngle(time);
            }
        }
    }

    /**
     * Cancel just closes this screen. Both failure buttons return to WlanConnectInputActivity,
     * reusing an existing instance at the top of the stack because of CLEAR_TOP and SINGLE_TOP.
     * The bottom button opens the device list.
     */
    @OnClick({R.id.cancel_config, R.id.failure_yes, R.id.failure_no, R.id.bottom_pic_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_config:
                finish();
                break;
            case R.id.failure_yes:
            case R.id.failure_no:

                Intent intent = new Intent();
                intent.setClass(this, WlanConnectInputActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                break;

            case R.id.bottom_pic_bt:
                Intent intent_load = new Intent();
                int in_SearchDeviceActivity = getIntent().getIntExtra("in_SearchDeviceActivity", 0);
                intent_load.setClass(this, HeatDevicesListActivity.class);
                intent_load.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent_load);
                finish();
                break;

        }
    }

    /**
     * Runs the delayed binding steps. For WHAT_BINDINGDEVICE, it shows a timeout once count is
     * above 4, shows failure once the countdown has ended, and otherwise sends another request.
     * Only generic error responses raise count, so the sixth queued attempt after five such errors
     * sees count 5 and stops. WHAT_TCP_FAIL goes straight to the failure screen with error_code 4.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Does nothing unless isNotDestroy is set, so the same check inside the branch below
            // never changes the outcome.
            if (!isNotDestroy) return;
            if (msg.what == WHAT_BINDINGDEVICE) {
                if (isNotDestroy) {
                    if (count > 4) {
                        Toast.makeText(getApplicationContext(), getString(R.string.hiflying_smartlinker_timeout), Toast.LENGTH_SHORT).show();
                        SearchDeviceFinish(ConnectFailureActivity.class);
                    } else {
                        if (rippleAnimationIsFinish) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("error_code", 4);
                            SearchDeviceFinish(ConnectFailureActivity.class, bundle);
                        } else {
                            bindingDevice();
                        }
                    }
                }
            } else if (msg.what == WHAT_TCP_FAIL) {
                Bundle bundle = new Bundle();
                bundle.putInt("error_code", 4);
                SearchDeviceFinish(ConnectFailureActivity.class, bundle);
            }
        }
    };

    /**
     * The linker callbacks post their view updates here. It was created with the activity, so it
     * runs them on the main thread.
     */
    protected Handler mViewHandler = new Handler();

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts from "notBound" until a linker callback reports progress.
        statu = "notBound";
        // Keeps the display on while searching; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        startSmartLink();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Stops the linker and removes this activity as its listener first, so no callback runs after
     * teardown. It then cancels the timer and queued messages and releases the multicast lock
     * taken in onCreate.
     */
    @Override
    protected void onDestroy() {

        if (mSnifferSmartLinker.isSmartLinking()) {

            mSnifferSmartLinker.stop();
        }

        mIsConncting = false;
        mSnifferSmartLinker.setOnSmartLinkListener(null);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        cancelCountDown();
        lock.release();
        super.onDestroy();
    }

    private void init() {
        // The animation must be attached as the background before it is read back as an
        // AnimationDrawable on the next line.
        setBackgroundResources(mCenterImage, R.drawable.wifi_list_slow_anim);

        animDrawable = (AnimationDrawable) mCenterImage.getBackground();
        // Counts down two minutes in one-second ticks.
        myCount = new MyCount(TWO_MINUTES, 1000);
        myCount.start();

        // Starting state: only step 1 is visible, with its spinner. Steps 2 and 3 are unchecked,
        // hidden, have no icon and are labelled "2." and "3.".
        setStateImage(rbStep1, normal);
        setStateImage(rbStep2, normal);
        setStateImage(rbStep3, normal);
        rbStep1.setChecked(false);
        rbStep1.setVisibility(View.VISIBLE);
        pbStep1.setVisibility(View.VISIBLE);
        String search_step_11 = getString(R.string.search_step_11);
        String step1Text = 1 + "." + search_step_11;
        rbStep1.setText(step1Text);

        String search_step_21 = getString(R.string.search_step_21);
        String step2Text = 2 + "." + search_step_21;
        rbStep2.setText(step2Text);

        String search_step_31 = getString(R.string.search_step_31);
        String step3Text = 3 + "." + search_step_31;
        rbStep3.setText(step3Text);
        rbStep2.setChecked(false);
        rbStep3.setChecked(false);
        rbStep2.setVisibility(View.INVISIBLE);
        rbStep3.setVisibility(View.INVISIBLE);
        pbStep2.setVisibility(View.GONE);
        pbStep3.setVisibility(View.GONE);

    }

    private void initBundleData() {
        Bundle extras = getIntent().getExtras();
        mSSId = extras.getString("SSId");
        mWifi_Pwd = extras.getString("wifi_pwd");
        // Defaults to an empty string when the extra is absent, which onCompleted treats as "no
        // code".
        mQrCode = extras.getString("QR_Code", "");
        LogUtil.i("SearchDevice", "二维码数字===" + mQrCode + "==" + mSSId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves whether linking had started, for onRestoreInstanceState.
        outState.putBoolean(ISCONNECT_KEY, mIsConncting);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // This runs before onResume, so a restored true value makes startSmartLink skip starting
        // the linker. The old instance stopped the linker when it was destroyed, so the flag holds
        // only while the linker still runs.
        mIsConncting = savedInstanceState.getBoolean(ISCONNECT_KEY, false) && mSnifferSmartLinker.isSmartLinking();
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Shows the searching layout and starts broadcasting the password and network name. If start
     * throws, mIsConncting stays false, so the next onResume tries again.
     */
    private void startSmartLink() {
        if (!mIsConncting) {
            rlSearchFail.setVisibility(View.GONE);
            rlSearchStart.setVisibility(View.VISIBLE);
            llSearchFail.setVisibility(View.GONE);
            mCancel.setVisibility(View.VISIBLE);
            connect_message.setVisibility(View.GONE);
            bottomPicBt.setVisibility(View.GONE);

            try {
                mSnifferSmartLinker.setOnSmartLinkListener(this);
                mSnifferSmartLinker.start(getApplicationContext(), mWifi_Pwd, mSSId);
                mIsConncting = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the animation and the countdown, and removes both queued message codes, so no further
     * binding attempt or give-up fires.
     */
    private void cancelCountDown() {
        if (animDrawable.isRunning()) {
            animDrawable.stop();
        }
        myCount.cancel();
        handler.removeMessages(WHAT_TCP_FAIL);
        handler.removeMessages(WHAT_BINDINGDEVICE);
    }

    /**
     * Updates the views only and opens no activity. The overload with a Bundle also opens mClass.
     */
    private void SearchDeviceFinish(Class mClass) {
        mSearchView.setAngle(0);
        searchFinish(mClass);
        reSetView(mClass);
        cancelCountDown();
    }

    /**
     * Same teardown as a failure, but the message says another user already holds the device, and
     * the range hint is hidden. It then opens mClass with the bundle.
     */
    public void otherUserHaveDevice(Class mClass, Bundle bundle) {
        mSearchView.setAngle(0);
        searchFinish(mClass);
        rlSearchFail.setVisibility(View.VISIBLE);
        rlSearchStart.setVisibility(View.GONE);
        llSearchFail.setVisibility(View.VISIBLE);
        mCancel.setVisibility(View.GONE);
        connect_message.setVisibility(View.GONE);
        bottomPicBt.setVisibility(View.GONE);

        connectFailureTv.setText(R.string.other_user_have_device);
        failurePromptPwd.setText(R.string.wifi_fail_1);
        failurePromptRange.setVisibility(View.INVISIBLE);
        cancelCountDown();
        openActivity(mClass, bundle);
    }

    private void SearchDeviceFinish(Class mClass, Bundle bundle) {
        mSearchView.setAngle(0);
        searchFinish(mClass);
        reSetView(mClass);
        cancelCountDown();
        openActivity(mClass, bundle);
    }

    /**
     * For ConnectFailureActivity it shows the failure panel, and it replaces the texts only when
     * the last linker event was onLinked. For any other class it shows the success message: device
     * code "1234" gives "123400", a newline and the config_success text.
     */
    public void reSetView(Class mClass) {
        if (mClass == ConnectFailureActivity.class) {
            rlSearchFail.setVisibility(View.VISIBLE);
            rlSearchStart.setVisibility(View.GONE);
            llSearchFail.setVisibility(View.VISIBLE);
            mCancel.setVisibility(View.GONE);
            connect_message.setVisibility(View.GONE);
            bottomPicBt.setVisibility(View.GONE);
            if ("onLinked".equals(statu)) {
                connectFailureTv.setText(R.string.wifi_fail_titel);
                failurePromptPwd.setText(R.string.wifi_fail_11);
                failurePromptRange.setText(R.string.wifi_fail_2);
            }
        } else {
            rlSearchFail.setVisibility(View.GONE);
            rlSearchStart.setVisibility(View.GONE);
            llSearchFail.setVisibility(View.GONE);
            mCancel.setVisibility(View.GONE);
            connect_message.setVisibility(View.VISIBLE);
            bottomPicBt.setVisibility(View.VISIBLE);

            connect_message.setText(mQrCode + "00" + "\n" + getString(R.string.config_success));
        }
    }

    /**
     * Finishes the step indicators and stops the linker. Because every finish path calls this,
     * linking always stops when the search ends. Step 3 is labelled "3." when step 2 is visible
     * and "2." when it is not, so the visible steps stay numbered in order.
     */
    public void searchFinish(Class context) {
        if (context == ConnectFailureActivity.class) {
            // Step 1 is already checked when a linker callback reported progress. In that case
            // only step 3 is marked failed; otherwise step 1 is marked failed as well.
            if (rbStep1.isChecked()) {
                rbStep3.setChecked(true);
                String search_step_31 = getString(R.string.search_step_31);
                String step3Text;
                if (rbStep2.getVisibility() == View.VISIBLE) {//step2显示
                    step3Text = 3 + "." + search_step_31;
                } else {
                    step3Text = 2 + "." + search_step_31;
                }

                rbStep3.setVisibility(View.VISIBLE);
                rbStep3.setText(step3Text);
                pbStep1.setVisibility(View.GONE);
                pbStep2.setVisibility(View.GONE);
                pbStep3.setVisibility(View.GONE);
                setStateImage(rbStep3, fail);
            } else {
                rbStep1.setChecked(true);
                rbStep1.setVisibility(View.VISIBLE);
                pbStep1.setVisibility(View.GONE);
                setStateImage(rbStep1, fail);
                String search_step_31 = getString(R.string.search_step_31);
                String step3Text;
                if (rbStep2.getVisibility() == View.VISIBLE) {//step2显示
                    step3Text = 3 + "." + search_step_31;
                } else {
                    step3Text = 2 + "." + search_step_31;
                    pbStep2.setVisibility(View.GONE);
                    rbStep2.setVisibility(View.GONE);
                }
                rbStep3.setText(step3Text);
                rbStep3.setChecked(true);
                rbStep3.setVisibility(View.VISIBLE);
                pbStep3.setVisibility(View.GONE);
                setStateImage(rbStep3, fail);
            }
        } else {
            pbStep1.setVisibility(View.GONE);
            String search_step_31 = getString(R.string.search_step_31);
            String step3Text;
            if (rbStep2.getVisibility() == View.VISIBLE) {//step2显示
                step3Text = 3 + "." + search_step_31;
            } else {
                // With step 2 hidden, step 1 never got its success icon from onCompleted, so it is
                // set here.
                setStateImage(rbStep1, success);
                step3Text = 2 + "." + search_step_31;
                pbStep2.setVisibility(View.GONE);
                rbStep2.setVisibility(View.GONE);
            }
            rbStep3.setText(step3Text);
            rbStep3.setChecked(true);
            rbStep3.setVisibility(View.VISIBLE);
            pbStep3.setVisibility(View.GONE);
            setStateImage(rbStep3, success);
        }

        if (mSnifferSmartLinker.isSmartLinking()) {
            mSnifferSmartLinker.stop();
        }
        // Detaches this activity, so the linker cannot update views after the search has ended.
        mSnifferSmartLinker.setOnSmartLinkListener(null);
    }

    /**
     * Clears isExit when the two-second window after the first back press has passed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * Back must be pressed twice within two seconds to leave. The first press shows a prompt and
     * consumes the key, and a second press in time goes to the default handling. Other keys are
     * not changed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isExit) {
                isExit = true;
                showToast(R.string.search_prompt_exit);
                mHandler.sendEmptyMessageDelayed(0, 2 * 1000);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Number of binding replies that failed with a generic error code; handler stops retrying once
     * it is above 4.
     */
    int count = 0;

    public void setBackgroundResources(ImageView mImageView, int imgRes) {
        mImageView.setBackgroundResource(imgRes);
    }

    /**
     * Sends token, user_id and the device code with "00" appended. The phone-info string becomes,
     * for example, "1.0_5_...-Brand1234,statu:onCompleted".
     */
    public void bindingDevice() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("user_id", user_id);
        map.put("barcode", mQrCode + "00");
        Calendar cal = Calendar.getInstance();
        // The local clock reading is copied field by field into a GMT+8 calendar. For example,
        // 10:30 on a phone set to GMT+1 is sent as 10:30 GMT+8, which is 02:30 UTC. Seconds and
        // milliseconds keep their current values, because set() leaves them unchanged.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calendar.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH),
                cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        String str = phoneInfo + mQrCode + ",statu:" + statu;

        map.put("phoneInfo", str);
        map.put("localTime", calendar.getTimeInMillis() + "");
        // The reply is parsed as BaseMessage and returns through onSuccessful, onNotData or
        // onError, tagged with the BINDINGDEVICE request code.
        networkHelp.requestNet("https://www.device-cloud.example/api/bindingDevice", map, this, BaseMessage.class, ConstantsAPI.RequestCode.BINDINGDEVICE, false);
    }

    //想要绑定和绑定失败
    @Override
    public void onSuccessful(Object result, int reqCode, boolean sucess013) {
        if (reqCode == ConstantsAPI.RequestCode.BINDINGDEVICE) {
            BaseMessage msg = (BaseMessage) result;
            // Only the status flag decides success. Error codes 22, 23 and 24 end the search. Any
            // other code retries after DELAYMILLIS until five requests have failed or the
            // countdown ends.
            if (msg.isStatus()) {
                //绑定成功
                Bundle bundle = new Bundle();
                // Passes the caller's in_SearchDeviceActivity value on to the success screen.
                bundle.putInt("in_SearchDeviceActivity", getIntent().getIntExtra("in_SearchDeviceActivity", 0));
                bundle.putInt("error_code", 4);
                SearchDeviceFinish(ConnectSuccessActivity.class, bundle);
            } else {
                //绑定失败
                if (rippleAnimationIsFinish) {
                    SearchDeviceFinish(ConnectFailureActivity.class);
                } else {
                    // 22 opens the failure screen with error_code 1. 23 opens it through
                    // otherUserHaveDevice with error_code 2. 24 shows the success layout without
                    // opening another screen.
                    if (msg.getError_code() == 22) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("error_code", 1);
                        SearchDeviceFinish(ConnectFailureActivity.class, bundle);
                    } else if (msg.getError_code() == 23) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("error_code", 2);
                        otherUserHaveDevice(ConnectFailureActivity.class, bundle);
                    } else if (msg.getError_code() == 24) {
                        SearchDeviceFinish(ConnectSuccessActivity.class);
                    } else {
                        count++;
                        // Removing first keeps at most one retry queued, even if replies overlap.
                        handler.removeMessages(WHAT_BINDINGDEVICE);
                        handler.sendEmptyMessageDelayed(WHAT_BINDINGDEVICE, DELAYMILLIS);
                    }
                }
            }
        }
    }

    /**
     * An empty reply retries without raising count, so these retries go on until the countdown
     * ends.
     */
    @Override
    public void onNotData(int reqCode, boolean sucess002) {
        if (reqCode == ConstantsAPI.RequestCode.BINDINGDEVICE) {
            if (rippleAnimationIsFinish) {
                Bundle bundle = new Bundle();
                bundle.putInt("error_code", 4);
                SearchDeviceFinish(ConnectFailureActivity.class, bundle);
            } else {
                handler.removeMessages(WHAT_BINDINGDEVICE);
                handler.sendEmptyMessageDelayed(WHAT_BINDINGDEVICE, DELAYMILLIS);
            }
        }
    }

    //无网络或者服务器错误
    @Override
    public void onError(int errorCode, String errorMsg, int reqCode, boolean isJsonObject) {
        // Network or server errors also retry without raising count, every two seconds, until the
        // countdown ends and the failure screen opens with error_code 4.
        if (reqCode == ConstantsAPI.RequestCode.BINDINGDEVICE) {
            if (rippleAnimationIsFinish) {
                Bundle bundle = new Bundle();
                bundle.putInt("error_code", 4);
                SearchDeviceFinish(ConnectFailureActivity.class, bundle);
            } else {
                DELAYMILLIS = 2 * 1000;
                handler.removeMessages(WHAT_BINDINGDEVICE);
                handler.sendEmptyMessageDelayed(WHAT_BINDINGDEVICE, DELAYMILLIS);
            }
        }
    }

    /**
     * State codes for setStateImage: normal removes the icon, success shows the success icon and
     * fail shows the failure icon.
     */
    private int normal = 0;
    private int success = 1;
    private int fail = 2;

    /**
     * The device has picked up the network details. On the main thread, step 1 is marked done and
     * step 2 is shown with its spinner. statu becomes "onLinked", which switches the failure texts
     * in reSetView.
     */
    @Override
    public void onLinked(final SmartLinkedModule module) {

        mViewHandler.post(new Runnable() {

            @Override
            public void run() {
                statu = "onLinked";
                rbStep1.setChecked(true);
                rbStep1.setVisibility(View.VISIBLE);
                pbStep1.setVisibility(View.GONE);
                setStateImage(rbStep1, success);

                rbStep2.setChecked(true);
                rbStep2.setVisibility(View.VISIBLE);
                pbStep2.setVisibility(View.VISIBLE);
                isCompleted = true;
            }
        });
    }

    /**
     * Linking has finished. All three steps are shown, with a spinner on step 3, and the first
     * binding request is queued two seconds later. When there is no device code, a give-up is
     * queued instead.
     */
    @Override
    public void onCompleted() {
        mViewHandler.post(new Runnable() {

            @Override
            public void run() {
                statu = "onCompleted";
                rbStep1.setChecked(true);
                rbStep1.setVisibility(View.VISIBLE);
                pbStep1.setVisibility(View.GONE);
                setStateImage(rbStep1, success);

                rbStep2.setChecked(true);
                rbStep2.setVisibility(View.VISIBLE);
                pbStep2.setVisibility(View.GONE);
                setStateImage(rbStep2, success);

                rbStep3.setChecked(true);
                rbStep3.setVisibility(View.VISIBLE);
                pbStep3.setVisibility(View.VISIBLE);

                DELAYMILLIS = 2 * 1000;
                if (mQrCode == null || mQrCode.length() == 0) {
                    // no QR code to bind with: report failure after a minute
                    handler.sendEmptyMessageDelayed(WHAT_TCP_FAIL, 60 * 1000);
                    isCompleted = true;
                } else {
                    // Clears any earlier queued request, so only this one runs.
                    handler.removeMessages(WHAT_BINDINGDEVICE);
                    handler.sendEmptyMessageDelayed(WHAT_BINDINGDEVICE, 2 * 1000);
                }
            }
        });
    }

    /**
     * The linker gave up without confirmation. A binding request is still queued at once, carrying
     * statu "onTimeOut", and its result decides the outcome.
     */
    @Override
    public void onTimeOut() {
        mViewHandler.post(new Runnable() {
            @Override
            public void run() {
                statu = "onTimeOut";
                DELAYMILLIS = 2 * 1000;
                isCompleted = true;
                isConfig = false;
                handler.removeMessages(WHAT_BINDINGDEVICE);
                handler.sendEmptyMessageDelayed(WHAT_BINDINGDEVICE, 0);
            }
        });
    }

    boolean isConfig = true;


    /**
     * Puts a square icon of the button's height on the button's right side. Before layout the
     * height is 0, so anything under 5 px falls back to 100: a 48 px button gets a 48×48 icon, and
     * one not yet laid out gets 100×100.
     */
    public void setStateImage(RadioButton mRadioButton, int state) {
        int heith = mRadioButton.getHeight();
        if (heith < 5) {
            heith = 100;
        }
        if (state == normal) {
            mRadioButton.setCompoundDrawables(null, null, null, null);
        } else if (state == success) {
            Drawable drawablePwdHint = getResources().getDrawable(R.drawable.search_success);// 设置最后一张图的大小
            drawablePwdHint.setBounds(0, 0, heith, heith);
            mRadioButton.setCompoundDrawables(null, null, drawablePwdHint, null);
        } else if (state == fail) {
            Drawable drawablePwdHint = getResources().getDrawable(R.drawable.search_fail);// 设置最后一张图的大小
            drawablePwdHint.setBounds(0, 0, heith, heith);
            mRadioButton.setCompoundDrawables(null, null, drawablePwdHint, null);
        }
    }


}

/*
 * Runs the home screen, which shows the stored account name, a one-row menu list, a
 * pull-to-refresh spinner and an avatar image. The spinner is only cosmetic: onResume and a pull
 * both post message 1 with a delay, and the handler at the bottom then stops it. Tapping the
 * avatar opens an action sheet whose two choices go through HomeActivityPermissionsDispatcher,
 * then through the MyCropperManager singleton built in initData, and end in onCropped or
 * onCropFailed. Activity results and permission replies are forwarded to those two helpers. A menu
 * tap opens the heating device list, or launches another app's login screen with stored
 * credentials, or that app's store page if it is absent.
 */
package cn.com.dorvevel.homes.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.dorvevel.homes.MyApplication;
import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.activity.app_setting.SettingActivity;
import cn.com.dorvevel.homes.adapter.HomeAdapter;
import cn.com.dorvevel.homes.adapter.RecycleViewDivider;
import cn.com.dorvevel.homes.base.BaseToolBarActivity;
import cn.com.dorvevel.homes.crop.MyCropperManager;
import cn.com.dorvevel.homes.listener.NetworkReturnDataListener;
import cn.com.dorvevel.homes.listener.OnItemActionListener;
import cn.com.dorvevel.homes.utils.DensityUtil;
import cn.com.dorvevel.homes.utils.PreferencesUtil;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.jeanboy.cropview.cropper.CropperHandler;
import com.jeanboy.cropview.cropper.CropperParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public class HomeActivity extends BaseToolBarActivity implements OnItemActionListener, NetworkReturnDataListener,
        OnItemClickListener, OnDismissListener, CropperHandler {

    public static final String TAG = "HomeActivity";
    public static final String GOOGLE_REFRESH_TYPE = "google_refresh_type";

    private int mPageNum;
    private int mType;


    @BindView(R.id.systemSetting_iv)
    ImageView imageView;

    @BindView(R.id.head_portrait_iv)
    ImageView portraitIv;

    @BindView(R.id.display_account_tv)
    TextView accountTv;

    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;

    @BindView(R.id.activity_main_swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private HomeAdapter homeAdapter;

    /**
     * Backs HomeAdapter; initData appends one entry on each call, so a second call would show a
     * duplicate row.
     */
    List<String> list = new ArrayList<>();


    @Override
    protected void clickNavigation(View view) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_home;
    }

    @Override
    public Activity getActivity() {
        return HomeActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty-string default keeps the label blank rather than null when nothing was saved;
        // it is read on every resume, so a name changed on another screen shows on return.
        String account = (String) PreferencesUtil.getPreferences(HomeActivity.this, "username", "");
        accountTv.setText(account);
        // The handler stops the spinner when message 1 arrives 1000 ms later; onPause also stops
        // it if the screen is left first.
        mSwipeRefreshLayout.setRefreshing(true);
        handler.sendEmptyMessageDelayed(1, 1 * 1000);
    }

    @Override
    protected void setTitleText() {

    }

    @Override
    public void initHeadPic(File file) {
        // decodeFile is asked for a 100 by 100 result; a null bitmap leaves the current image
        // unchanged.
        Bitmap bmp = decodeFile(file, 100, 100);
        if (bmp != null) {
            portraitIv.setImageBitmap(bmp);
        }
    }

    @Override
    protected void initData() {

        String addOrRemoveDeviceName = getString(R.string.heanting_control);

        list.add(addOrRemoveDeviceName);

        homeAdapter = new HomeAdapter(list, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(homeAdapter);

        // 0.6 dp is converted to pixels for the current screen density and passed with the grey
        // colour to RecycleViewDivider.
        int left = DensityUtil.dip2px(this, 0.6f);

        recyclerView.addItemDecoration(new RecycleViewDivider(this, 0, left, getResources().getColor(R.color.zj_grey)));

        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_red_light);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads nothing; it only schedules message 1 two seconds later, which
                // stops the spinner.
                handler.sendEmptyMessageDelayed(1, 2 * 1000);
            }
        });

        String item_4 = getString(R.string.esi_camera);
        String item_5 = getString(R.string.choose_photo);

        String cancel = getString(R.string.zj_cancel);

        // This activity is both owner and CropperHandler, so crop results return to onCropped,
        // onCropFailed and onCropCancel. The singleton must be built here before pickFromCamera,
        // pickFromGallery or onActivityResult use it.
        MyCropperManager.getInstance().build(this, this);
        // The two items are listed camera first, then gallery, and onItemClick relies on that
        // order as positions 0 and 1; onClick relies on this sheet having been built here.
        moreAlert = new AlertView(null, null, cancel, null, new String[]{item_4, item_5}, HomeActivity.this, AlertView.Style.ActionSheet, this);

        // headPic holds a path and is used only when it contains a dot. Example: "x/y/me.jpg"
        // gives the name "me.jpg", looked up under MyApplication.downloadFileDir; with no slash,
        // lastIndexOf returns -1, the +1 gives 0, and the whole string becomes the name.
        String photoPath = (String) PreferencesUtil.getPreferences(HomeActivity.this, "headPic", "");

        if (photoPath != null && photoPath.contains(".")) {
            String fileName = photoPath.substring(photoPath.lastIndexOf("/") + 1);
            File downFile = new File(MyApplication.downloadFileDir + "/" + fileName);

            if (downFile.exists()) {
                Glide.with(HomeActivity.this)
                        .load(downFile)
                        .into(portraitIv);
            } else {
                // With no local copy, downloadFile receives both the stored path and the bare file
                // name.
                downloadFile(photoPath, fileName);
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Clears the spinner on leaving; onResume restarts it and posts a fresh stop message.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @OnClick({R.id.systemSetting_iv, R.id.head_portrait_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.systemSetting_iv:

                openActivity(SettingActivity.class);

                break;

            case R.id.head_portrait_iv:

                moreAlert.show();

                break;
        }
    }


    @Override
    public void onError(int code, String errorMessage, int source, boolean outTime) {

    }

    @Override
    public void onSuccessful(Object response, int source, boolean outTime) {

    }

    @Override
    public void onNotData(int source, boolean outTime) {

    }


    @Override
    public void OnItemClick(int position, View view) {

        // Positions follow the adapter rows: 0 opens HeatDevicesListActivity, and 1 hands off to
        // the "com.esi.home" package when checkInstall finds it.
        switch (position) {
            case 0:
                startActivity(new Intent(HomeActivity.this, HeatDevicesListActivity.class));
                break;
            case 1:

                boolean esiCamera = checkInstall("com.esi.home");

                if (!esiCamera) {

                    launchAppDetail("com.esi.home", "com.android.vending");

                } else {

                    // An explicit component targets the other app's login activity, passing the
                    // "account" and "pwd" extras. These come from the username_smart and pwd_smart
                    // preferences, and are empty strings when nothing is stored.
                    ComponentName loginComponent = new ComponentName("com.esi.home", "com.esi.home.activity.user.LoginActivity");

                    Intent intent = new Intent();

                    Bundle bundle = new Bundle();

                    String account_smart = (String) PreferencesUtil.getPreferences(this, "username_smart", "");
                    String password_smart = (String) PreferencesUtil.getPreferences(this, "pwd_smart", "");

                    bundle.putString("account", account_smart);
                    bundle.putString("pwd", password_smart);

                    intent.putExtras(bundle);

                    intent.setComponent(loginComponent);
                    startActivity(intent);
                }

                break;

            default:
                break;

        }

    }

    public void launchAppDetail(String appPkg, String marketPkg) {

        boolean googlePlayInstall = checkInstall(marketPkg);
        if (!googlePlayInstall) {
            showToast("Did not find the Google App store");
            return;
        }

        try {
            if (TextUtils.isEmpty(appPkg))
                return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);

            if (!TextUtils.isEmpty(marketPkg)) {
                marketIntent.setPackage(marketPkg);
            }

            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(marketIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void OnItemMore(int position) {
    }

    private AlertView moreAlert;
    private EditText smartUsreNameEt;
    private EditText smartPasswordEt;


    @Override
    public void onDismiss(Object o) {
        // Runs whenever an AlertView that uses this activity as its dismiss listener closes;
        // closeKeyboard has an empty body.
        closeKeyboard();
    }

    @Override
    public void onItemClick(Object o, int position) {

        // Only clicks from moreAlert are handled, and positions other than 0 and 1 fall through to
        // default.
        if (o == moreAlert) {
            switch (position) {
                case 0: // esi camera
                    // The dispatcher calls pickFromCamera at once if the permissions are held, or
                    // after they are granted, or after the rationale dialog is accepted and the
                    // request succeeds.
                    HomeActivityPermissionsDispatcher.pickFromCameraWithPermissionCheck(HomeActivity.this);
                    break;

                case 1: // 从图库中选择一张图片作为头像
                    HomeActivityPermissionsDispatcher.pickFromGalleryWithPermissionCheck(HomeActivity.this);
                    break;

                default:
                    break;
            }

        }

    }


    @Override
    public CropperParams getCropperParams() {
        return new CropperParams(1, 1);
    }

    /**
     * Only the on-screen image changes; the headPic preference is not written here, so initData
     * still loads the stored picture later. A load exception is printed and no toast is shown.
     */
    @Override
    public void onCropped(Uri uri) {
        try {
            Glide.with(this)
                    .load(uri)
                    .into(portraitIv);

            this.showToast(R.string.Change_avatar_success);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCropCancel() {

    }

    @Override
    public void onCropFailed(String message) {
        this.showToast(R.string.Failed_change_Avatar);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher is called first so a grant resumes the pick. The toast below then appears
        // whenever verifyPermissions is false, including a gallery denial, which the dispatcher
        // leaves silent.
        HomeActivityPermissionsDispatcher.onRequestPermissionsResult(HomeActivity.this, requestCode, grantResults);
        if (!PermissionUtils.verifyPermissions(grantResults)) {
            this.showToast(R.string.opened_camer);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera, gallery and crop results all go to the cropper manager, which ends in one of the
        // CropperHandler callbacks.
        MyCropperManager.getInstance().handlerResult(requestCode, resultCode, data);
    }

    /**
     * Called only through the dispatcher once the permissions are held; it depends on
     * MyCropperManager having been built in initData.
     */
    public void pickFromCamera() {
        MyCropperManager.getInstance().pickFromCamera();
    }

    public void pickFromGallery() {
        MyCropperManager.getInstance().pickFromGallery();
    }


    /**
     * The dispatcher passes a request: accepting the dialog re-requests the permissions, and
     * refusing calls onCameraDenied.
     */
    public void showRationaleForCamera(final PermissionRequest request) {
        showRationaleDialog(getString(R.string.operation_requires_camera), request);
    }

    /**
     * Refusing this dialog calls the gallery request's cancel, which does nothing.
     */
    public void showRationaleForPick(final PermissionRequest request) {
        showRationaleDialog(getString(R.string.operation_requires_memory), request);
    }

    /**
     * Reached both from a refused rationale and from a denied camera reply while the system still
     * allows asking again.
     */
    void onCameraDenied() {

        Toast.makeText(HomeActivity.this, R.string.permission_camera_denied, Toast.LENGTH_SHORT).show();
    }

    void onCameraNeverAskAgain() {

        Toast.makeText(HomeActivity.this, R.string.permission_camera_never_askagain, Toast.LENGTH_SHORT).show();

    }

    /**
     * Not cancelable, so the user must press allow or refuse and the request is always either
     * proceeded or cancelled.
     */
    private void showRationaleDialog(String msg, final PermissionRequest request) {
        new AlertDialog.Builder(getActivity())
                .setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.refuse, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(msg)
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores auto-repeated key events; an open action sheet is closed
        // first and the key is consumed, so back does not leave the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            if (moreAlert != null && moreAlert.isShowing()) {
                moreAlert.dismiss();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeKeyboard() {

    }

    /**
     * The handler acts only on what == 1, and only while isRuning is true and the spinner is still
     * running; any other message is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isRuning) {
                if (msg.what == 1 && mSwipeRefreshLayout.isRefreshing()) {

                    mSwipeRefreshLayout.setRefreshing(false);

                }
            }
        }
    };

}

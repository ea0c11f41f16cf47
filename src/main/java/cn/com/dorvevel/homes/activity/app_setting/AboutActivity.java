/*
 * Shows the installed app's name and version and asks the update service whether a higher version
 * number exists. If one does, a tap on the update row downloads that package. initData reads
 * versionCode and sends it as the version parameter; onSuccessful stores the answer in newVersion
 * only if it is flagged valid and is numerically higher. A tap with no such answer only shows a
 * toast. Otherwise the permission is checked through AboutActivityPermissionsDispatcher, then
 * download() streams the file on an OkHttp thread and reports each chunk to the UI thread through
 * downloaded().
 */
package cn.com.dorvevel.homes.activity.app_setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.dorvevel.homes.MyApplication;
import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity;
import cn.com.dorvevel.homes.bean.AppInfoBean;
import cn.com.dorvevel.homes.listener.NetworkReturnDataListener;
import cn.com.dorvevel.homes.net.NetworkHelp;
import cn.com.dorvevel.homes.utils.ConstantsAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import permissions.dispatcher.PermissionRequest;

/**
 * The app's name and version; a newer version, when the service has one, is downloaded from the
 * update row into MyApplication.downloadFileDir, with its progress.
 */
public class AboutActivity extends BaseToolBarActivity implements NetworkReturnDataListener {
    @BindView(R.id.login_rl)
    RelativeLayout loginRl;
    @BindView(R.id.about_app_name)
    TextView aboutAppName;
    @BindView(R.id.about_app_version)
    TextView aboutAppVersion;
    @BindView(R.id.about_download_tv)
    TextView about_download_tv;
    @BindView(R.id.about_describe)
    TextView about_describe;
    @BindView(R.id.about_load_title)
    TextView about_load_title;
    @BindView(R.id.about_update_rl)
    RelativeLayout aboutUpdateRl;
    @BindView(R.id.downloadProgress)
    ProgressBar downloadProgress;
    @BindView(R.id.about_load_prompt_rl)
    RelativeLayout about_load_prompt_rl;
    @BindView(R.id.about_percentage)
    TextView about_percentage;
    @BindView(R.id.about_file_length)
    TextView about_file_length;

    /**
     * The installed version code, which a server version must exceed; it stays 0 if the package
     * lookup fails.
     */
    private int versionCode;
    /**
     * Set only by onSuccessful when a newer version exists; null means a tap on the update row
     * just reports the app is current.
     */
    private AppInfoBean newVersion;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_about;
    }

    @Override
    protected void setTitleText() {
        zjTitle.setText(R.string.about_title);
    }

    @Override
    protected void initData() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Read before the request below, which sends it as the version parameter.
            versionCode = info.versionCode;
            aboutAppName.setText(info.applicationInfo.loadLabel(getPackageManager()));
            aboutAppVersion.setText(getString(R.string.about_version, info.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The download progress panel stays hidden until download() starts.
        about_load_prompt_rl.setVisibility(View.GONE);
        Map<String, String> map = new HashMap<>();
        map.put("version", String.valueOf(versionCode));
        new NetworkHelp().requestNet(ConstantsAPI.CHECKUPDATE, map, this, AppInfoBean.class, 0, false);
    }

    @Override
    protected void clickNavigation(View view) {
        finish();
    }

    @OnClick(R.id.about_update_rl)
    public void onClick(View view) {
        if (newVersion == null) {
            showToast(R.string.about_latest);
            return;
        }
        // AboutActivityPermissionsDispatcher checks the permission before download() runs; the
        // system's answer comes back through onRequestPermissionsResult below.
        AboutActivityPermissionsDispatcher.downloadWithPermissionCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so the dispatcher can either go on to download() or stop.
        AboutActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Downloads the new version, showing the share downloaded and the file's length.
     */
    void download() {
        about_load_prompt_rl.setVisibility(View.VISIBLE);
        about_load_title.setText(R.string.about_downloading);
        // enqueue runs the request on OkHttp's own threads, so the callbacks below must not touch
        // views directly; they report through downloaded() instead.
        new OkHttpClient().newCall(new Request.Builder().url(newVersion.getUrl()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A progress of -1 is the failure signal for downloaded().
                downloaded(-1, 0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                long length = response.body().contentLength();
                // The name comes from the server's version: for example, version 42 is saved as
                // homes-42.apk in MyApplication.downloadFileDir.
                File file = new File(MyApplication.downloadFileDir, "homes-" + newVersion.getVersion() + ".apk");
                long done = 0;
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // Reports after every chunk of up to 8192 bytes; if each read fills the
                    // buffer, a 20000-byte file gives three updates, at 8192, 16384 and 20000.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        downloaded(done, length);
                    }
                } catch (IOException e) {
                    downloaded(-1, 0);
                }
            }
        });
    }

    /**
     * Moves the report onto the UI thread. A negative done shows the failure title and leaves the
     * progress bar as it was.
     */
    private void downloaded(final long done, final long length) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (done < 0) {
                    about_load_title.setText(R.string.about_download_fail);
                    return;
                }
                // Math.max keeps the divisor at least 1. For example, 4096 of 8192 bytes gives
                // 409600 / 8192 = 50 percent.
                int percent = (int) (done * 100 / Math.max(length, 1));
                downloadProgress.setProgress(percent);
                about_percentage.setText(percent + "%");
                // The length is shown in whole kilobytes by integer division, so 8192 bytes shows
                // 8 and 1500 shows 1.
                about_file_length.setText(getString(R.string.about_file_length, length / 1024));
                // The title changes to downloaded only once done reaches the announced length.
                if (done == length) {
                    about_load_title.setText(R.string.about_downloaded);
                }
            }
        });
    }

    /**
     * proceed() continues the pending permission request and cancel() abandons it.
     */
    void showRationaleDownload(final PermissionRequest request) {
        new AlertDialog.Builder(this).setMessage(R.string.about_storage_rationale)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                }).show();
    }

    /**
     * Shows only a toast; nothing is downloaded.
     */
    void onCameraNeverAskAgain() {
        showToast(R.string.about_storage_denied);
    }

    @Override
    public void onSuccessful(Object obj, int what, boolean showLoading) {
        AppInfoBean info = (AppInfoBean) obj;
        // A version that is not a number stays 0, which is not above any installed versionCode of
        // 0 or more, so it never counts as newer.
        int version = 0;
        try {
            version = Integer.parseInt(info.getVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, with installed versionCode 41, a server version "42" with status true
        // offers the update, while "41" or a false status shows the app as current.
        if (info.isStatus() && version > versionCode) {
            newVersion = info;
            about_download_tv.setText(getString(R.string.about_new_version, info.getVersion()));
            about_describe.setText(info.getDescription());
        } else {
            about_download_tv.setText(R.string.about_latest);
        }
    }

    @Override
    public void onNotData(int what, boolean showLoading) {
        // An answer with no data also counts as up to date.
        about_download_tv.setText(R.string.about_latest);
    }

    @Override
    public void onError(int errorType, String message, int what, boolean showLoading) {
        showToast(retDetail(errorType));
    }
}

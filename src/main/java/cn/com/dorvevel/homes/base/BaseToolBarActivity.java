/*
 * Gives every toolbar screen the same start-up order, lifecycle flags and helpers. onCreate reads
 * the saved token and user id, sets the layout, binds the views and wires the navigation button to
 * clickNavigation. It then calls setTitleText and initData before registering any receivers that
 * initData assigned. onDestroy unregisters the same receivers and closes the progress dialog.
 * isRuning is true only between onResume and onPause, and isNotDestroy from onCreate until
 * onDestroy. The other methods are shared helpers for toasts, error texts, a reused progress
 * dialog, starting screens, sampled bitmap decoding, file download and a package check.
 */
package cn.com.dorvevel.homes.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.dorvevel.homes.MyApplication;
import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.net.NetworkHelp;
import cn.com.dorvevel.homes.utils.ConstantsAPI;
import cn.com.dorvevel.homes.utils.PreferencesUtil;
import cn.com.dorvevel.homes.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base of the screens with the app's toolbar: sets the layout, binds the views, then calls
 * setTitleText and initData. The receivers that initData assigns are registered until the screen
 * is destroyed; they check isRuning themselves.
 */
public abstract class BaseToolBarActivity extends AppCompatActivity {
    @BindView(R.id.zjToolbar)
    protected Toolbar zjToolbar;
    @BindView(R.id.zjTitle)
    protected TextView zjTitle;
    @BindView(R.id.divider)
    protected View divider;

    /**
     * Read once in onCreate from preferences, with an empty string as the default; nothing in this
     * class reads them again.
     */
    public String token;
    public String user_id;
    protected boolean isRuning;
    protected boolean isNotDestroy;
    protected BroadcastReceiver mLocalBroadcastReceiver;
    protected BroadcastReceiver mTimeTickReceiver;
    /** The toolbar's navigation button, for screens that look it up. */
    protected ImageButton mNavButtonView;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isNotDestroy = true;
        token = (String) PreferencesUtil.getPreferences(this, "token", "");
        user_id = (String) PreferencesUtil.getPreferences(this, "userid", "");
        setContentView(getLayoutResource());
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set. It must also come before the toolbar listener, which uses zjToolbar.
        ButterKnife.bind(this);
        zjToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNavigation(v);
            }
        });
        setTitleText();
        // initData runs before registration, so a receiver must be assigned by then to be
        // registered here. One assigned after onCreate is not registered by this method.
        initData();
        if (mLocalBroadcastReceiver != null) {
            // The local receiver gets only the in-app TCP_UPDATA_DEVICE_MESSAGE action. The
            // time-tick receiver gets the system ACTION_TIME_TICK broadcast, sent each minute,
            // which only a receiver registered in code can receive.
            LocalBroadcastManager.getInstance(this).registerReceiver(mLocalBroadcastReceiver,
                    new IntentFilter(ConstantsAPI.TCP_UPDATA_DEVICE_MESSAGE));
        }
        if (mTimeTickReceiver != null) {
            registerReceiver(mTimeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        }
    }

    protected abstract int getLayoutResource();

    protected abstract void setTitleText();

    protected abstract void initData();

    protected abstract void clickNavigation(View view);

    @Override
    protected void onResume() {
        super.onResume();
        isRuning = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRuning = false;
    }

    @Override
    protected void onDestroy() {
        isNotDestroy = false;
        if (mLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalBroadcastReceiver);
        }
        if (mTimeTickReceiver != null) {
            unregisterReceiver(mTimeTickReceiver);
        }
        // Closes a still-showing dialog before super.onDestroy, so it is not left attached to a
        // window that is being destroyed.
        dismissKProgressHUD();
        super.onDestroy();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The message for an error type that NetworkHelp reports.
     */
    public String retDetail(int errorType) {
        // Any other error type falls through to the generic request-failed text.
        switch (errorType) {
            case NetworkHelp.ERROR_NO_NETWORK:
                return getString(R.string.net_no_network);
            case NetworkHelp.ERROR_SERVER:
                return getString(R.string.net_server_error);
            case NetworkHelp.ERROR_DATA:
                return getString(R.string.net_data_error);
            default:
                return getString(R.string.net_request_failed);
        }
    }

    public void showKProgressHUD(boolean cancellable) {
        showKProgressHUD(cancellable, null);
    }

    public void showKProgressHUD(boolean cancellable, String label) {
        // One dialog is created on first use and then reused, so a later call only updates
        // cancellable and the label on the same dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setCancelable(cancellable);
        progressDialog.setMessage(label);
        // The dialog is not shown while the activity is finishing, or shown a second time if it is
        // already up.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissKProgressHUD() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showAVLoading() {
        // The loading dialog is always cancellable, so back can close it while a request is still
        // running.
        showKProgressHUD(true);
    }

    public void dismissAVLoading() {
        dismissKProgressHUD();
    }

    protected void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    protected void openActivity(Class<?> cls, Bundle bundle) {
        Utils.openActivity(this, cls, bundle);
    }

    /**
     * Clearing the task takes a new task, as the system documents, so CLEAR_TASK brings NEW_TASK.
     */
    protected void openActivity(Class<?> cls, Bundle bundle, int flags) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // For example, CLEAR_TOP|SINGLE_TOP passes through unchanged, while CLEAR_TASK becomes
        // CLEAR_TASK|NEW_TASK.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            flags |= Intent.FLAG_ACTIVITY_NEW_TASK;
        }
        intent.addFlags(flags);
        startActivity(intent);
    }

    /** The picture in the file, sampled down towards the given size; null when it can't be read. */
    public Bitmap decodeFile(File file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass reads only the dimensions into options, without allocating pixels.
        BitmapFactory.decodeFile(file.getPath(), options);
        // inSampleSize is the smaller of the two integer ratios, and at least 1. For example, a
        // 4000x3000 image asked for at 1000x1000 gives min(4,3)=3, which the decoder may round
        // down to a power of two, 2, giving 2000x1500.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /** Downloads a file into MyApplication.downloadFileDir, then shows it with initHeadPic. */
    public void downloadFile(String url, final String fileName) {
        // The call runs on OkHttp's background thread, and a new client is built for each
        // download.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure only prints the stack trace; initHeadPic is not called.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A file of the same name in that directory is overwritten.
                final File file = new File(MyApplication.downloadFileDir, fileName);
                // try-with-resources closes both streams even when a read or write throws. The
                // exception then leaves onResponse and initHeadPic is not called.
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // The loop ends when read returns -1 at the end of the stream.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                // The OkHttp callback runs off the main thread, so the view update is posted to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initHeadPic(file);
                    }
                });
            }
        });
    }

    /** Shows a downloaded head picture; screens that show one override it. */
    public void initHeadPic(File file) {
    }

    /** Whether the app with that package is installed. */
    public boolean checkInstall(String packageName) {
        try {
            // Flags 0 asks only for basic package info. NameNotFoundException means the package is
            // not installed or not visible to this app.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

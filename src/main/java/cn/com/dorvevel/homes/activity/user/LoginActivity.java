/*
 * Signs a user in by email and password, taking them from the form, from credentials saved in
 * preferences, or from a fixed demo account, and shows the account's avatar while an email is
 * typed. Both sign-in paths post a form to the login endpoint through NetworkHelp with this
 * activity as listener. onSuccessful then writes the returned user into PreferencesUtil and
 * MyApplication before opening HomeActivity. The remember checkbox, the saved pwd preference and
 * the pwds field together decide whether checkRemember logs in automatically on the next launch.
 * Avatar requests run on OkHttp's thread and reach the main thread only while the activity is
 * still running and the field still holds the same email.
 */
package cn.com.dorvevel.homes.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import cn.com.dorvevel.homes.MyApplication;
import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.activity.HomeActivity;
import cn.com.dorvevel.homes.base.BaseToolBarActivity;
import cn.com.dorvevel.homes.bean.JsonUser;
import cn.com.dorvevel.homes.listener.NetworkReturnDataListener;
import cn.com.dorvevel.homes.net.NetworkHelp;
import cn.com.dorvevel.homes.utils.MatchString;
import cn.com.dorvevel.homes.utils.PreferencesUtil;
import cn.com.dorvevel.homes.widget.AirDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Receives login results through NetworkReturnDataListener; onSuccessful, onNotData and onError
 * each close the progress HUD opened by login or by the demo button.
 */
public class LoginActivity extends BaseToolBarActivity implements NetworkReturnDataListener {
    @BindView(R.id.login_zj_sculpture)
    ImageView login_zj_sculpture;
    @BindView(R.id.account_et)
    EditText accountEt;
    @BindView(R.id.pwd_et)
    EditText pwdEt;
    @BindView(R.id.Login_remember)
    CheckBox LoginRemember;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.forget_pwd_tv)
    TextView forgetPwdTv;
    @BindView(R.id.create_account_tv)
    TextView createAccountTv;
    @BindView(R.id.app_demo_tv)
    TextView deomTv;

    /**
     * Makes the avatar follow the account field: every edit first resets it to the default
     * picture. Once MatchString.isEmail accepts the text, each further edit starts another
     * request, and loadImage drops any response whose email no longer matches the field.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            Log.i("login_debug", "afterTextChanged:"+editable.toString());
            String account = accountEt.getText().toString();
            login_zj_sculpture.setImageResource(R.drawable.ocstat_head_portrait);
            if (MatchString.isEmail(account)) {
                loadImage("http://www.device-cloud.example/api/getHeadPic", account);
            }
        }
    };
    /**
     * Password from the last login call, kept until onSuccessful so it can be saved when remember
     * is on; the demo button does not change it.
     */
    String pwds = "";
    /**
     * Any message it receives opens HomeActivity and closes the progress HUD; it is built during
     * activity construction, so it runs on the main thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            openActivity(HomeActivity.class);
            dismissKProgressHUD();
        }
    };
    /**
     * Created lazily by registSuccess and set back to null when its button dismisses it.
     */
    AirDialog airDialog;
    /**
     * Email passed to the last login call.
     */
    String email = "";

    @Override
    protected int getLayoutResource() {
        // Pans the window so the focused field stays visible above the keyboard instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setTitleText() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A nonzero login_type extra goes to initIntent. Without it, or with 0,
        // checkRemember(true) fills the form and logs in at once if remember was saved as 1.
        if (intent != null && intent.getIntExtra("login_type", 0) != 0) {
            initIntent(intent);
        } else {
            checkRemember(true);
        }
        // Added only after the fields are filled above, so that filling them does not start an
        // avatar request; onResume fetches the avatar for the saved email instead.
        accountEt.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the saved email rather than the field text, so the avatar reloads each time the
        // screen returns to the foreground.
        String account = (String) PreferencesUtil.getPreferences(this, "email", "");
        if (MatchString.isEmail(account)) {
            loadImage("http://www.device-cloud.example/api/getHeadPic", account);
        }
    }

    /**
     * login_type 1 fills both fields from the email and pwd extras and shows the registration
     * dialog without logging in. 2 reloads saved credentials without auto-login, and any other
     * value does nothing.
     */
    public void initIntent(Intent intent) {
        int loginType = intent.getIntExtra("login_type", 0);
        if (loginType == 1) {//注册成功
            String email = intent.getStringExtra("email");
            accountEt.setText(email);
            String pwd = intent.getStringExtra("pwd");
            pwdEt.setText(pwd);
            registSuccess();
        } else if (loginType == 2) {
            checkRemember(false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Extras delivered to this already existing instance are handled the same way as at
        // creation.
        super.onNewIntent(intent);
        if (intent != null) {
            initIntent(intent);
        }

    }

    /**
     * Fills the account field from the saved email, then follows the LoginRemember flag. With 1 it
     * restores the password, ticks the box and, when isLogin is true, logs in with the saved
     * values. Otherwise it unticks the box, clears the saved pwd and only loads the avatar.
     */
    public void checkRemember(boolean isLogin) {
        String LoginRememberS = (String) PreferencesUtil.getPreferences(this, "LoginRemember", "0");
        String username = (String) PreferencesUtil.getPreferences(this, "email", "");
        String pwd = (String) PreferencesUtil.getPreferences(this, "pwd", "");
        accountEt.setText("" + username);
        if ("1".equals(LoginRememberS)) {
            pwdEt.setText("" + pwd);
            LoginRemember.setChecked(true);
            if (isLogin)
                login(username, pwd);
        } else {
            LoginRemember.setChecked(false);
            PreferencesUtil.setPreferences(this, "pwd", "");
            if (MatchString.isEmail(username)) {
                loadImage("http://www.device-cloud.example/api/getHeadPic", username);
            }
        }

    }

    @OnFocusChange(R.id.account_et)
    public void onFocusChange(View view, boolean b) {
        if (!b) {
            switch (view.getId()) {
                case R.id.account_et:
                    String username = accountEt.getText().toString();
                    boolean isEmail = MatchString.isEmail(username);
                    break;
                default:
                    break;
            }
        }
    }

    //注册成功
    private void registSuccess() {
        // The dialog shows only its right button; pressing it dismisses the dialog and drops the
        // instance, so a later call builds a new one.
        if (airDialog == null) {
            airDialog = new AirDialog.Builder(this)
                    .setLeftVisibility(false)
                    .setRightOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (airDialog != null && airDialog.isShowing()) {
                                airDialog.dismiss();
                                airDialog = null;
                            }
                        }
                    }).setMessage(getString(R.string.registration_successful))
                    .create();
        }

        airDialog.show();
    }

    @Override
    protected void clickNavigation(View v) {

    }


    @Override
    public void onSuccessful(Object obj, int requestCode, boolean isUpload) {
        dismissKProgressHUD();
        JsonUser user = (JsonUser) obj;
        if (user == null) {
            showToast(R.string.login_failed);
        } else {
            if (user.isStatus()) {
                Bundle bundle = new Bundle();
                // The demo account is never remembered: its password isn't the one typed.
                boolean remember = LoginRemember.isChecked() && !MyApplication.isDemo;
                if (remember) {
                    PreferencesUtil.setPreferences(this, "LoginRemember", "1");
                } else {
                    PreferencesUtil.setPreferences(this, "LoginRemember", "0");
                }
                // With remember off the saved pwd is cleared, so checkRemember cannot auto-login
                // with an old password.
                PreferencesUtil.setPreferences(this, "pwd", remember ? pwds : "");
                PreferencesUtil.setPreferences(this, "username", user.getUser().getUsername());
                PreferencesUtil.setPreferences(this, "userid", user.getUser().getId());
                PreferencesUtil.setPreferences(this, "email", user.getUser().getEmail());
                PreferencesUtil.setPreferences(this, "token", user.getUser().getToken());
                PreferencesUtil.setPreferences(this, "headPic", user.getUser().getHeadPic() == null ? "" : user.getUser().getHeadPic());
                PreferencesUtil.setPreferences(this, "server_time", user.getUser().getLoginTime());
                // Saved as a string next to server_time; it comes from the device's uptime clock,
                // which changes to the wall clock do not affect.
                PreferencesUtil.setPreferences(this, "elapsedRealtime", String.valueOf(SystemClock.elapsedRealtime()));
                MyApplication.userId = user.getUser().getId();
                MyApplication.email = user.getUser().getEmail();
                MyApplication.nickName = user.getUser().getUsername();
                // finish removes this screen, so going back from HomeActivity does not return
                // here.
                openActivity(HomeActivity.class, bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
                finish();
            } else {
                // Error code 2 gets a specific wrong-credentials message; every other refused
                // login shares login_failed.
                if (user.getError_code() == 2) {
                    showToast(getString(R.string.incorrect_username_pwd));
                } else {
                    showToast(getString(R.string.login_failed));
                }
            }
        }
    }

    @Override
    public void onNotData(int requestCode, boolean isUpload) {
        dismissKProgressHUD();
        showToast(getString(R.string.login_failed));
    }

    @Override
    public void onError(int TYPE, String msg, int requestCode, boolean isUpload) {
        dismissKProgressHUD();
        // retDetail, from the base class, turns TYPE into the message that is shown.
        showToast(retDetail(TYPE));
    }

    /**
     * Shows or hides the password characters, then puts the cursor after the last character, since
     * the field's input type has just been replaced.
     */
    @OnCheckedChanged(R.id.cbLaws)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cbLaws:
                String password = pwdEt.getText().toString();
                if (isChecked) {
                    pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                pwdEt.setSelection(password.length());
                break;
        }
    }

    @OnClick({R.id.login, R.id.forget_pwd_tv, R.id.create_account_tv, R.id.app_demo_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            // Both fields must be non-empty before login is called; no email format check is made
            // on this path.
            case R.id.login:
                String username = accountEt.getText().toString();
                String pwd = pwdEt.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    showToast(R.string.login_enter_email);
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    showToast(R.string.login_enter_password);
                    return;
                }
                login(username, pwd);
                break;
            case R.id.forget_pwd_tv:
                Intent intent = new Intent(this, ForgetPasswordActivity.class);
                // Request code 100 makes onActivityResult reload saved credentials when this
                // screen comes back.
                startActivityForResult(intent, 100);
                break;
            case R.id.create_account_tv:
                openActivity(RegisterActivity.class);
                break;
            case R.id.app_demo_tv:
                // Set before the request so onSuccessful will not remember this login; login()
                // sets it back to false for normal sign-ins.
                MyApplication.isDemo = true;
                showKProgressHUD(true, getString(R.string.please_wait));
                Map<String, String> map = new HashMap<>();
                map.put("email", "demo@demo-user.example");
                map.put("password", "DEMO_PASSWORD");
                NetworkHelp networkHelp = new NetworkHelp();
                // Same endpoint and request code 0 as login(), so onSuccessful handles both; email
                // and pwds keep their previous values.
                networkHelp.requestNet("https://www.device-cloud.example/api/login", map, this, JsonUser.class, 0, true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any result code, so even a cancelled reset refreshes the form from preferences,
        // without logging in.
        if (requestCode == 100) {
            checkRemember(false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * email and pwds are recorded before the request so onSuccessful can save the password. isDemo
     * is cleared so that an earlier demo attempt does not block remembering.
     */
    public void login(String username, String pwd) {
        email = username;
        pwds = pwd;
        showKProgressHUD(true, getString(R.string.please_wait));
        Map<String, String> map = new HashMap<>();
        map.put("email", username);
        map.put("password", pwd);
        MyApplication.isDemo = false;
        NetworkHelp networkHelp = new NetworkHelp();
        networkHelp.requestNet("https://www.device-cloud.example/api/login", map, this, JsonUser.class, 0, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key reaching the activity, such as back, saves the checkbox state before default
        // handling, even if no login happened.
        if (LoginRemember.isChecked()) {
            PreferencesUtil.setPreferences(this, "LoginRemember", "1");
        } else {
            PreferencesUtil.setPreferences(this, "LoginRemember", "0");
        }
        return super.onKeyDown(keyCode, event);
    }

    //加载头像
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    /**
     * One OkHttp client serves all avatar requests of this activity, and this handler posts
     * decoded avatars onto the main thread, the only thread allowed to change views.
     */
    private Handler mDelivery = new Handler(Looper.getMainLooper());

    /**
     * Posts the email as a form field and treats the response body as image bytes; a failed call
     * is only logged, so whatever image is shown stays.
     */
    private void loadImage(String url, final String email) {
        FormBody body = new FormBody.Builder()
                .add("email", email)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("login_debug", "onFailure");

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's worker thread; once the activity has stopped running, the
                // response is closed and its body is never read.
                if (!LoginActivity.this.isRuning) {
                    response.close();
                    return;
                }
                InputStream inputStream = null;
                try {
                    inputStream = response.body().byteStream();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    // decodeStream returns null for bytes it cannot decode, and the UI step turns
                    // that null into the default image.
                    final Bitmap bm = BitmapFactory.decodeStream(inputStream, null, options);
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because the activity may stop between decoding and
                            // this run.
                            if (!LoginActivity.this.isRuning) {
                                return;
                            }
                            // 账号已被修改时不显示旧头像
                            if (bm != null && accountEt.getText().toString().trim().equals(email)) {
                                login_zj_sculpture.setImageBitmap(bm);
                            } else {
                                login_zj_sculpture.setImageResource(R.drawable.ocstat_head_portrait);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The stream is closed whether decoding worked or threw; errors from closing
                    // are ignored.
                    try {
                        if (inputStream != null)
                            inputStream.close();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

}

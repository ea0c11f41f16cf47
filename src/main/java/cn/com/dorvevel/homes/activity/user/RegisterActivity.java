/*
 * Checks the registration form on the device, sends it to the register endpoint through
 * NetworkHelp, and handles the answer in its NetworkReturnDataListener callbacks. onClick tests
 * the fields in a fixed order and stops at the first one that fails, so each tap shows at most one
 * toast. Each of the three callbacks dismisses the loading dialog that onClick showed before
 * sending. email and pwd are kept in fields because onSuccessful runs later and passes them to the
 * login screen.
 */
package cn.com.dorvevel.homes.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity;
import cn.com.dorvevel.homes.bean.BaseMessage;
import cn.com.dorvevel.homes.listener.NetworkReturnDataListener;
import cn.com.dorvevel.homes.net.NetworkHelp;
import cn.com.dorvevel.homes.utils.ConstantsAPI;
import cn.com.dorvevel.homes.utils.MatchString;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates an account; on success the login screen opens with the new email and password.
 */
public class RegisterActivity extends BaseToolBarActivity implements NetworkReturnDataListener {
    @BindView(R.id.register_email_et)
    EditText emailEt;
    @BindView(R.id.register_username_et)
    EditText usernameEt;
    @BindView(R.id.register_pwd_et)
    EditText pwdEt;
    @BindView(R.id.register_confirm_pwd_et)
    EditText confirmPwdEt;
    @BindView(R.id.register_btn)
    Button registerBtn;

    /**
     * Written at the start of every onClick and read when the register answer arrives.
     */
    private String email;
    private String pwd;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_register;
    }

    @Override
    protected void setTitleText() {
        zjTitle.setText(R.string.register_title);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void clickNavigation(View view) {
        finish();
    }

    @OnClick(R.id.register_btn)
    public void onClick() {
        // Email and username are trimmed, but the password is taken as typed. Spaces therefore
        // count toward its length and must match the confirmation exactly.
        email = emailEt.getText().toString().trim();
        String username = usernameEt.getText().toString().trim();
        pwd = pwdEt.getText().toString();
        if (!MatchString.isEmail(email)) {
            showToast(R.string.login_enter_email);
            return;
        }
        if (TextUtils.isEmpty(username)) {
            showToast(R.string.setting_input_prompt);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToast(R.string.new_pwd_not_empty);
            return;
        }
        // Length is counted in chars: 6 and 14 pass, while 5 or 15 fail.
        if (pwd.length() < 6 || pwd.length() > 14) {
            showToast(R.string.new_pwd_length_6_14_bit);
            return;
        }
        if (!pwd.equals(confirmPwdEt.getText().toString())) {
            showToast(R.string.confirm_pwd_must_pwd_same);
            return;
        }
        showAVLoading();
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("username", username);
        map.put("password", pwd);
        // The answer is parsed as BaseMessage and comes back through this activity's listener
        // methods below.
        new NetworkHelp().requestNet(ConstantsAPI.REGISTER, map, this, BaseMessage.class, 0, true);
    }

    @Override
    public void onSuccessful(Object obj, int what, boolean showLoading) {
        dismissAVLoading();
        BaseMessage message = (BaseMessage) obj;
        if (message.isStatus()) {
            Bundle bundle = new Bundle();
            // Login type 1 and the credentials go to LoginActivity. With CLEAR_TOP and SINGLE_TOP,
            // a LoginActivity already in the task has the screens above it cleared and receives
            // this intent instead of a new one being created. finish then removes this screen.
            bundle.putInt(ConstantsAPI.LOGIN_TYPE, 1);
            bundle.putString("email", email);
            bundle.putString("pwd", pwd);
            openActivity(LoginActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            finish();
        } else if (message.getError_code() == ConstantsAPI.ErrorCode.REGIST_ACCOUNT_EXIST) {
            showToast(R.string.register_account_exist);
        } else {
            showToast(R.string.register_fail);
        }
    }

    @Override
    public void onNotData(int what, boolean showLoading) {
        dismissAVLoading();
        showToast(R.string.register_fail);
    }

    @Override
    public void onError(int errorType, String message, int what, boolean showLoading) {
        dismissAVLoading();
        // retDetail turns NetworkHelp's error type into text; the message string passed in is not
        // shown.
        showToast(retDetail(errorType));
    }
}

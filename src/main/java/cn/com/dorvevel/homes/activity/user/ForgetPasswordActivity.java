/*
 * Both buttons share onClick: the email is checked first, then the get-code button sends only the
 * email, while submit also checks the code, the password length and the confirmation before
 * sending the code and the new password. NetworkHelp reports back through onSuccessful, onNotData
 * or onError with the request code, and each hides the loading view. A successful reset stores the
 * email and password in preferences and closes the screen.
 */
package cn.com.dorvevel.homes.activity.user;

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
import cn.com.dorvevel.homes.utils.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Resets a forgotten password: a verification code is mailed to the email, then the code and a
 * new password set it.
 */
public class ForgetPasswordActivity extends BaseToolBarActivity implements NetworkReturnDataListener {
    @BindView(R.id.forget_email_et)
    EditText emailEt;
    @BindView(R.id.forget_get_code_btn)
    Button getCodeBtn;
    @BindView(R.id.forget_code_et)
    EditText codeEt;
    @BindView(R.id.forget_pwd_et)
    EditText pwdEt;
    @BindView(R.id.forget_confirm_pwd_et)
    EditText confirmPwdEt;
    @BindView(R.id.forget_submit_btn)
    Button submitBtn;

    /**
     * Kept from the last click, so that onSuccessful can save the email and password that were
     * sent with the reset.
     */
    private String email;
    private String pwd;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void setTitleText() {
        zjTitle.setText(R.string.forget_title);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void clickNavigation(View view) {
        finish();
    }

    @OnClick({R.id.forget_get_code_btn, R.id.forget_submit_btn})
    public void onClick(View view) {
        // Trimmed, so spaces around the address do not fail the email check.
        email = emailEt.getText().toString().trim();
        if (!MatchString.isEmail(email)) {
            showToast(R.string.login_enter_email);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        // The get-code request sends only the email and ends the click here.
        if (view.getId() == R.id.forget_get_code_btn) {
            showAVLoading();
            new NetworkHelp().requestNet(ConstantsAPI.RESETPWDGETIDENTIFYINGCODE, map, this, BaseMessage.class,
                    ConstantsAPI.RequestCode.RESETPWDGETIDENTIFYINGCODE, true);
            return;
        }
        String code = codeEt.getText().toString().trim();
        // Not trimmed, unlike the email and the code, so spaces count toward the length and must
        // match the confirmation.
        pwd = pwdEt.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.forget_code_empty);
            return;
        }
        // Accepts 6 to 14 characters: a 5- or 15-character password is rejected.
        if (pwd.length() < 6 || pwd.length() > 14) {
            showToast(R.string.new_pwd_length_6_14_bit);
            return;
        }
        if (!pwd.equals(confirmPwdEt.getText().toString())) {
            showToast(R.string.confirm_pwd_must_pwd_same);
            return;
        }
        showAVLoading();
        // Adds to the same map that already holds the email, so the reset request sends all three
        // values.
        map.put("code", code);
        map.put("password", pwd);
        new NetworkHelp().requestNet(ConstantsAPI.RESETPWD, map, this, BaseMessage.class, ConstantsAPI.RequestCode.RESETPWD, true);
    }

    @Override
    public void onSuccessful(Object obj, int what, boolean showLoading) {
        dismissAVLoading();
        BaseMessage message = (BaseMessage) obj;
        // On success, the reset request saves the credentials and closes; any other request code
        // here is the code request, which only confirms the mail was sent.
        if (message.isStatus()) {
            if (what == ConstantsAPI.RequestCode.RESETPWD) {
                showToast(R.string.forget_success);
                PreferencesUtil.setPreferences(this, "email", email);
                PreferencesUtil.setPreferences(this, "pwd", pwd);
                finish();
            } else {
                showToast(R.string.forget_code_sent);
            }
            return;
        }
        // A failure is mapped by error code to a message; an unknown code gets the generic failure
        // text.
        switch (message.getError_code()) {
            case ConstantsAPI.ErrorCode.FORGIETPAASWORD_EMAIL_NOT_EXIST:
                showToast(R.string.forget_email_not_exist);
                break;
            case ConstantsAPI.ErrorCode.VERIFICATION_CODE_ERROR:
                showToast(R.string.forget_code_error);
                break;
            case ConstantsAPI.ErrorCode.VERIFICATION_CODE_EXPIRED:
                showToast(R.string.forget_code_expired);
                break;
            default:
                showToast(R.string.forpwd_fail);
        }
    }

    @Override
    public void onNotData(int what, boolean showLoading) {
        // A reply with no data counts as a failed reset, whichever request it was.
        dismissAVLoading();
        showToast(R.string.forpwd_fail);
    }

    @Override
    public void onError(int errorType, String message, int what, boolean showLoading) {
        dismissAVLoading();
        // retDetail, from the base class, turns the error type into the message shown.
        showToast(retDetail(errorType));
    }
}

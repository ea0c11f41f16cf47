/*
 * Changes the signed-in user's password. The confirm button checks the three fields locally, then
 * sends token, user_id and the current and new passwords through NetworkHelp with request code
 * MODIFYPASSWORD. The entered passwords are kept in cPwd and nPwd so the result callbacks can use
 * them after the request returns. On success the saved pwd preference is replaced only when
 * LoginRemember is 1; on failure the saved password decides which message is shown. Three eye
 * toggles switch each field between hidden and visible text.
 */
package cn.com.dorvevel.homes.activity.user;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity;
import cn.com.dorvevel.homes.bean.BaseMessage;
import cn.com.dorvevel.homes.listener.NetworkReturnDataListener;
import cn.com.dorvevel.homes.net.NetworkHelp;
import cn.com.dorvevel.homes.utils.ConstantsAPI;
import cn.com.dorvevel.homes.utils.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class ModifyPwdActivity extends BaseToolBarActivity implements NetworkReturnDataListener {


    @BindView(R.id.change_password_ok)
    Button changePasswordOk;
    @BindView(R.id.setting_title_rl)
    RelativeLayout settingTitleRl;
    @BindView(R.id.current_password)
    EditText currentPassword;
    @BindView(R.id.change_password_new_password)
    EditText changePasswordNewPassword;
    @BindView(R.id.change_password_confirm_new_password)
    EditText changePasswordConfirmNewPassword;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setTitleText() {
        // zjTitle comes from the base toolbar class.
        zjTitle.setText(R.string.change_password);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void clickNavigation(View v) {
        // The toolbar navigation button closes the screen without sending anything.
        finish();
    }

    /**
     * Set in onClick just before the request and read in onSuccessful.
     */
    private String cPwd;
    private String nPwd;

    /**
     * Checks stop at the first failure, in this order: current non-empty, new non-empty, new
     * length 6 to 14 inclusive, new differs from current, confirm equals new. For example, a
     * 5-character new password shows the length message even when the confirm text differs.
     */
    @OnClick(R.id.change_password_ok)
    public void onClick() {
        String current_password = currentPassword.getText().toString();
        String password = changePasswordNewPassword.getText().toString();
        String password_confirm = changePasswordConfirmNewPassword.getText().toString();
        if (TextUtils.isEmpty(current_password)) {
            showToast(R.string.current_pwd_not_blank);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.new_pwd_not_empty);
            return;
        }
        if (password.length() < 6 || password.length() > 14) {
            showToast(R.string.new_pwd_length_6_14_bit);
            return;
        }
        if (current_password.equals(password)) {
            showToast(R.string.current_pwd_not_new_pwd);
            return;
        }
        if (!password.equals(password_confirm)) {
            showToast(R.string.confirm_pwd_must_pwd_same);
            return;
        }
        // The loading view shown here is closed by each of the three result callbacks.
        showAVLoading();

        Map<String, String> map = new HashMap<>();
        // token and user_id are not set in this class; they come from the base activity.
        map.put("token", token);
        map.put("user_id", user_id);
        map.put("new_password", password);
        map.put("current_password", current_password);
        cPwd = current_password;
        nPwd = password_confirm;
        // Replaces the earlier new_password entry with the confirm text; after the equality check
        // above both strings are the same.
        map.put("new_password", password_confirm);
        NetworkHelp networkHelp = new NetworkHelp();
        networkHelp.requestNet("https://www.device-cloud.example/api/modifyPassword", map, this, BaseMessage.class, ConstantsAPI.RequestCode.MODIFYPASSWORD, true);


    }


    @Override
    public void onSuccessful(Object obj, int requestCode, boolean isUpload) {
        dismissAVLoading();
        // Only MODIFYPASSWORD responses are handled; the loading view is dismissed before the
        // request code is checked.
        if (requestCode == ConstantsAPI.RequestCode.MODIFYPASSWORD) {
            BaseMessage message = (BaseMessage) obj;
            if (message.isStatus()) {
                showToast(R.string.modify_pwd_success);
                // Keeps the remembered password in step with the server, so the next auto-login on
                // the login screen uses the new one.
                if ("1".equals(PreferencesUtil.getPreferences(this, "LoginRemember", "0")))
                    PreferencesUtil.setPreferences(this, "pwd", nPwd);
                finish();
            } else {
                // If the entered current password matches the remembered one, the refusal is
                // reported as a general failure; otherwise the entered current password is
                // reported as invalid.
                String pwd = (String) PreferencesUtil.getPreferences(this, "pwd", "");
                if (cPwd.equals(pwd))
                    showToast(R.string.modify_pwd_fail);
                else
                    showToast(R.string.invalid_password);
            }
        }
    }

    @Override
    public void onNotData(int requestCode, boolean isUpload) {
        dismissAVLoading();
        if (requestCode == ConstantsAPI.RequestCode.MODIFYPASSWORD) {
            showToast(R.string.modify_pwd_fail);
        }
    }

    @Override
    public void onError(int TYPE, String msg, int requestCode, boolean isUpload) {
        dismissAVLoading();
        if (requestCode == ConstantsAPI.RequestCode.MODIFYPASSWORD) {
            showToast(R.string.modify_pwd_fail);
        }
    }

    /**
     * Each eye toggle switches its own field between visible and hidden text, then puts the cursor
     * after the existing text.
     */
    @OnCheckedChanged({R.id.eye_current, R.id.eye_new, R.id.eye_new_confirm})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.eye_current:
                String password = currentPassword.getText().toString();
                if (isChecked) {
                    currentPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    currentPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                currentPassword.setSelection(password.length());
                break;
            case R.id.eye_new:
                String password1 = changePasswordNewPassword.getText().toString();
                if (isChecked) {
                    changePasswordNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    changePasswordNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                changePasswordNewPassword.setSelection(password1.length());
                break;
            case R.id.eye_new_confirm:
                String password2 = changePasswordConfirmNewPassword.getText().toString();
                if (isChecked) {
                    changePasswordConfirmNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    changePasswordConfirmNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                changePasswordConfirmNewPassword.setSelection(password2.length());
                break;
        }
    }

}

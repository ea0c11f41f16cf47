/*
 * Runs the settings screen. It shows the stored email and username, sends each row click to
 * another screen or dialog, and runs the rename, logout and account-deletion flows. A rename goes
 * from the username row to an input alert, then modifyUserName sends a request whose result comes
 * back to onSuccessful, onNotData or onError, matched by request code. Deletion needs two
 * confirmations, an alert and then an action sheet, before deleteUser sends its request under code
 * 1301. All the alerts use this activity as their item and dismiss listener, so onItemClick tells
 * them apart by comparing references.
 */
package cn.com.dorvevel.homes.activity.app_setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.dorvevel.homes.MyApplication;
import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.activity.add_devices.WlanConnectInputActivity;
import cn.com.dorvevel.homes.activity.user.LoginActivity;
import cn.com.dorvevel.homes.activity.user.ModifyPwdActivity;
import cn.com.dorvevel.homes.base.BaseToolBarActivity;
import cn.com.dorvevel.homes.bean.BaseMessage;
import cn.com.dorvevel.homes.listener.NetworkReturnDataListener;
import cn.com.dorvevel.homes.net.NetworkHelp;
import cn.com.dorvevel.homes.utils.ConstantsAPI;
import cn.com.dorvevel.homes.utils.PreferencesUtil;
import cn.com.dorvevel.homes.utils.Utils;
import cn.com.dorvevel.homes.widget.AirDialog;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置activity
 */
public class SettingActivity extends BaseToolBarActivity implements OnItemClickListener, OnDismissListener,NetworkReturnDataListener {

    @BindView(R.id.setting_account_iv)
    ImageView settingAccountIv;
    @BindView(R.id.setting_account_tv)
    TextView settingAccountTv;
    @BindView(R.id.setting_username_tv)
    TextView settingUsernameTv;
    @BindView(R.id.setting_username_rl)
    RelativeLayout settingUsernameRl;
    @BindView(R.id.setting_changePwd_rl)
    RelativeLayout settingChangePwdRl;
    @BindView(R.id.setting_help_rl)
    RelativeLayout settingHelpRl;
    @BindView(R.id.setting_feedback_rl)
    RelativeLayout settingFeedbackRl;
    @BindView(R.id.setting_holiday_rl)
    RelativeLayout settingHoliday_rl;
    @BindView(R.id.setting_configwifi_rl)
    RelativeLayout settingConfigwifiRl;
    @BindView(R.id.setting_about_rl)
    RelativeLayout settingAboutRl;
    @BindView(R.id.setting_upgrade_rl)
    RelativeLayout settingUpgradeRl;
    @BindView(R.id.setting_logout_rl)
    RelativeLayout settingLogoutRl;

    /**
     * Built once in initData and reused on every show; the username row refills its input field
     * each time, so text from a cancelled edit is replaced.
     */
    private AlertView mAlertViewExt;//窗口拓展例子
    private EditText etName;//窗口拓展例子中的输入框
    private InputMethodManager imm;
    /**
     * Both are rebuilt on each use. onItemClick compares the callback object with these fields, so
     * each one must be assigned before its dialog is shown.
     */
    AlertView mAlertViewDeleteUser;
    AlertView mAlertViewDeleteSheet;
    private NetworkHelp networkHelp;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_setting;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private String nickname = "";
    /**
     * Holds the name sent by modifyUserName, so onSuccessful stores and displays it only after the
     * server confirms; a second rename before the reply overwrites it.
     */
    private String t_username;
    /**
     * Fills the labels from preferences and attaches the input field to the rename alert through
     * addExtView, so etName is ready before any click reaches onClick.
     */
    @Override
    protected void initData() {
        networkHelp = new NetworkHelp();
        // If no email is stored, the default passed here is displayed instead.
        String email = (String) PreferencesUtil.getPreferences(this,"email","user@mail.example");
        settingAccountTv.setText(email);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //初始化窗口拓展例子
        mAlertViewExt = new AlertView(getString(R.string.setting_name_modify), getString(R.string.setting_please_input_name), getString(R.string.zj_cancel), null,new String[]{getString(R.string.zj_confirm)}, this, AlertView.Style.Alert, this);
        ViewGroup extView = (ViewGroup)LayoutInflater.from(this).inflate(R.layout.alertext_form,null);
        etName = (EditText)extView.findViewById(R.id.etName);
        //设置获取焦点的监听
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        mAlertViewExt.addExtView(extView);

        String username = (String) PreferencesUtil.getPreferences(this,"username","");
        settingUsernameTv.setText(username);
        // INVISIBLE rather than GONE, so in demo mode the row keeps its space in the layout.
        if(MyApplication.isDemo){
            settingUpgradeRl.setVisibility(View.INVISIBLE);
        }else{
            settingUpgradeRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setTitleText() {
        zjTitle.setText(R.string.setting_title);
    }

    @Override
    protected void clickNavigation(View view) {
        finish();
    }
    @OnClick({R.id.setting_username_rl,R.id.setting_changePwd_rl,R.id.setting_feedback_rl
            ,R.id.setting_help_rl,R.id.setting_configwifi_rl,R.id.setting_about_rl
            ,R.id.setting_upgrade_rl,R.id.setting_holiday_rl,R.id.setting_logout_rl
            ,R.id.setting_account_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_username_rl:// 修改用户信息
                mAlertViewExt.show();
                // Set after show(), reading preferences again, so the field always starts from the
                // stored name.
                etName.setText((String) PreferencesUtil.getPreferences(this,"username","demo_user"));
                break;
            case R.id.setting_changePwd_rl: //修改密码
                // In demo mode the password screen is never opened; a toast is shown instead.
                if(MyApplication.isDemo){
                    showToast(R.string.test_chage_password);
                    return;
                }
                Utils.openActivity(this, ModifyPwdActivity.class);
                break;
            case R.id.setting_feedback_rl:
                openActivity(FeedbackActivity.class);
                break;
            case R.id.setting_help_rl:
                // startActivity throws ActivityNotFoundException when nothing can handle the VIEW
                // intent; catching it stops the click from crashing the screen.
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    String url = "http://www.help-site.example";
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.setting_configwifi_rl:

                openActivity(WlanConnectInputActivity.class);
                break;
            case R.id.setting_about_rl:
                openActivity(AboutActivity.class);
                break;
            case R.id.setting_upgrade_rl:
                // This row starts account deletion with the first confirmation alert; choosing yes
                // makes onItemClick show the second step.
                mAlertViewDeleteUser = new AlertView(null,getString(R.string.setting_delete_user_1),getString(R.string.cancel),null,new String[]{getString(R.string.zj_yes)},this,AlertView.Style.Alert,this,20,20,20,18);
                mAlertViewDeleteUser.setHasOutAnim(false);
                mAlertViewDeleteUser.show();
                break;
            case R.id.setting_holiday_rl:
                openActivity(HolidayActivity.class);
                break;
            case R.id.setting_logout_rl:
                logOut();
                break;
        }
    }
    AirDialog airDialog;

    /**
     * [退出登录]
     */
    private void logOut() {
        // The dialog is built lazily. Both buttons dismiss it and set the field to null, so the
        // next logout builds a new one.
        if (airDialog == null) {
            airDialog = new AirDialog.Builder(this).setRightOnClick(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (airDialog != null) {
                        if (airDialog.isShowing()) {
                            airDialog.dismiss();
                            airDialog = null;
                            //清除参数
                            PreferencesUtil.removeParam(SettingActivity.this,"userid");
                            PreferencesUtil.removeParam(SettingActivity.this,"token");
                            Bundle bundle = new Bundle();
                            bundle.putInt("login_type",2);
                            // Demo mode is cleared before returning to login, so the next session
                            // does not start in demo.
                            MyApplication.isDemo = false;
                            openActivity(LoginActivity.class,bundle, Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }
                    }
                }
            }).setLeftOnClick(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (airDialog != null) {
                        if (airDialog.isShowing()) {
                            airDialog.dismiss();
                            airDialog = null;
                        }
                    }
                }
            }).create();
        }
        airDialog.show();//LOG OUT
    }

    //修改用户名
    private void modifyUserName(String username)
    {
        // The progress HUD stays up until one of the three network callbacks dismisses it.
        showKProgressHUD(true);
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("user_id", user_id);
        params.put("new_username", username);
        // Stored before the request so the success callback knows which name was sent.
        t_username = username;

        new NetworkHelp().requestNet("https://api.service-host.example/app/modifyusername", params, this, BaseMessage.class, ConstantsAPI.RequestCode.MODIFYUSERNAME, true);
    }
    /**
     * 关闭对话框
     *
     * @param o
     */
    @Override
    public void onDismiss(Object o) {
        // Runs when any of the alerts is dismissed; closeKeyboard itself does something only while
        // the rename alert is showing.
        closeKeyboard();
    }

    @Override
    public void onItemClick(Object o, int position){
        closeKeyboard();
        // Any position other than CANCELPOSITION counts as confirming; a click on the rename
        // alert's confirm button lands here.
        if (o == mAlertViewExt && position != AlertView.CANCELPOSITION)
        {
            //点击了拓展窗口的确认按钮
            String name = etName.getText().toString();
            // An empty name sends no request and only shows a prompt.
            if (name.isEmpty()) {
                showToast(R.string.setting_input_prompt);
            }else
            {
                modifyUserName(name);
            }
        }else if(o==mAlertViewDeleteUser && position != AlertView.CANCELPOSITION)
        {
            // Second confirmation step, as an action sheet; confirming it is the only path to
            // deleteUser.
            mAlertViewDeleteSheet = new AlertView(null, getString(R.string.setting_delete_user_2),
                    getString(R.string.cancel),new String[]{getString(R.string.zj_yes)},
                    new String[]{getString(R.string.zj_yes)},this,AlertView.Style.ActionSheet,
                    this,20,20,20,16,R.color.ios_dark_text);
            mAlertViewDeleteSheet.show();
        }else if(o == mAlertViewDeleteSheet && position != AlertView.CANCELPOSITION)
        {
            deleteUser();
        }
    }
    /**
     * 关闭软键盘
     */
    private void closeKeyboard(){
        // Hides the keyboard using the window token of the focused view; with no focused view, or
        // with the rename alert not showing, nothing happens.
        if (mAlertViewExt!=null) {
            if (mAlertViewExt.isShowing()){
                View v=getCurrentFocus();
                if (v != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * 返回键事件
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, not repeats from a held key. The first visible
        // alert, checked in the order rename, delete alert, delete sheet, is dismissed and the
        // event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //判断窗口是否存在和处于可见状态
            if (mAlertViewExt!=null && mAlertViewExt.isShowing()){
                mAlertViewExt.dismiss();
                return true;
            }
            if(mAlertViewDeleteUser != null && mAlertViewDeleteUser.isShowing())
            {
                mAlertViewDeleteUser.dismiss();
                return true;
            }
            if(mAlertViewDeleteSheet!= null && mAlertViewDeleteSheet.isShowing())
            {
                mAlertViewDeleteSheet.dismiss();
                return true;
            }
        }
        // With no alert showing, back falls through to the base behaviour.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSuccessful(Object object, int result, boolean isFromCache) {
        dismissKProgressHUD();
        // The request code passed to requestNet picks the branch; codes with no case are ignored.
        switch (result)
        {
            case ConstantsAPI.RequestCode.MODIFYUSERNAME:
                BaseMessage baseMessage = (BaseMessage) object;
                if(baseMessage.isStatus()){
                    showToast(R.string.modify_nickname_success);
                    // Saved to preferences so initData and the rename prefill show the new name
                    // next time.
                    PreferencesUtil.setPreferences(this,"username",t_username);
                    settingUsernameTv.setText(t_username);
                }else{
                    showToast(R.string.modify_nickname_fail);

                }
                break;
            // Matches the code that deleteUser passes.
            case 1301:
                BaseMessage userInfo = (BaseMessage) object;
                if(userInfo.isStatus())
                {
                    showToast(R.string.setting_delete_user_sucess);
                    // Removes more than logout does: email and LoginRemember are cleared as well
                    // as userid and token.
                    PreferencesUtil.removeParam(this,"userid");
                    PreferencesUtil.removeParam(this,"token");
                    PreferencesUtil.removeParam(this,"email");
                    PreferencesUtil.removeParam(this,"LoginRemember");
                    MyApplication.isDemo = false;
                    openActivity(LoginActivity.class,null,Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }else
                {
                    showToast(R.string.setting_delete_user_faild);
                }
                break;
        }
    }

    @Override
    public void onNotData(int result, boolean isFromCache) {
        // Both failure paths show the same toast for each request; the HUD is dismissed first in
        // every case.
        dismissKProgressHUD();
        switch (result)
        {
            case ConstantsAPI.RequestCode.MODIFYUSERNAME:
                showToast(R.string.modify_nickname_fail);
                break;
            case 1301:
                showToast(R.string.setting_delete_user_faild);
                break;
        }
    }

    @Override
    public void onError(int error, String msg, int result, boolean isFromCache) {
        // The error code and message are not shown; the user sees only the generic failure toast.
        dismissKProgressHUD();
        switch (result)
        {
            case ConstantsAPI.RequestCode.MODIFYUSERNAME:
                showToast(R.string.modify_nickname_fail);
                break;
            case 1301:
                showToast(R.string.setting_delete_user_faild);
                break;
        }
    }

    /**
     * Sends only token and user_id; the reply arrives under request code 1301.
     */
    private void deleteUser()
    {
        showKProgressHUD(true);
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("user_id", user_id);

        new NetworkHelp().requestNet("https://api.service-host.example/app/deleteUser", params, this, BaseMessage.class, 1301, true);

    }
}

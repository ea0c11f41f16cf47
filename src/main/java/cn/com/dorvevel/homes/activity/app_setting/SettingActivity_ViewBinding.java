/*
 * Binds SettingActivity's views and click handling for ButterKnife. The constructor finds each
 * bound view under the given root, stores it in the activity's field, and attaches a debouncing
 * listener that forwards clicks to SettingActivity.onClick. Each clickable view is also kept in a
 * private field so unbind can detach its listener later. unbind undoes the constructor: it clears
 * the target reference, sets the activity's view fields to null, removes the listeners, then lets
 * the superclass release its own bindings.
 */
package cn.com.dorvevel.homes.activity.app_setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {

    /**
     * Set to null by unbind; a null value marks this binding as already released.
     */
    private SettingActivity target;

    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the root, so every id in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        // The superclass binds the base toolbar views before the views of this screen.
        super(target, source);

        this.target = target;
        // Reused for each lookup, so the same reference is cast into the field and then receives
        // the listener.
        View view;
        // findRequiredViewAsType throws if the id is missing under the root or the view has
        // another type, so a layout that drops one of these ids fails at bind time; the
        // description string names the field in that error.
        target.settingAccountIv = Utils.findRequiredViewAsType(source, R.id.setting_account_iv, "field 'settingAccountIv'", ImageView.class);
        target.settingAccountTv = Utils.findRequiredViewAsType(source, R.id.setting_account_tv, "field 'settingAccountTv'", TextView.class);
        target.settingUsernameTv = Utils
                .findRequiredViewAsType(source, R.id.setting_username_tv, "field 'settingUsernameTv'", TextView.class);
        // Clickable rows are first looked up as plain views and then cast. The description names
        // both the field and the handler so a failure points at either.
        view = Utils.findRequiredView(source, R.id.setting_username_rl, "field 'settingUsernameRl' and method 'onClick'");
        target.settingUsernameRl = Utils.castView(view, R.id.setting_username_rl, "field 'settingUsernameRl'", RelativeLayout.class);
        // Kept so unbind can remove this listener.
        usernameRlView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap acts once. The clicked view is passed on, and onClick switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_changePwd_rl, "field 'settingChangePwdRl' and method 'onClick'");
        target.settingChangePwdRl = Utils.castView(view, R.id.setting_changePwd_rl, "field 'settingChangePwdRl'", RelativeLayout.class);
        changePwdRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_help_rl, "field 'settingHelpRl' and method 'onClick'");
        target.settingHelpRl = Utils.castView(view, R.id.setting_help_rl, "field 'settingHelpRl'", RelativeLayout.class);
        helpRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_feedback_rl, "field 'settingFeedbackRl' and method 'onClick'");
        target.settingFeedbackRl = Utils.castView(view, R.id.setting_feedback_rl, "field 'settingFeedbackRl'", RelativeLayout.class);
        feedbackRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_holiday_rl, "field 'settingHoliday_rl' and method 'onClick'");
        target.settingHoliday_rl = Utils.castView(view, R.id.setting_holiday_rl, "field 'settingHoliday_rl'", RelativeLayout.class);
        holidayRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_configwifi_rl, "field 'settingConfigwifiRl' and method 'onClick'");
        target.settingConfigwifiRl = Utils.castView(view, R.id.setting_configwifi_rl, "field 'settingConfigwifiRl'", RelativeLayout.class);
        configwifiRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_about_rl, "field 'settingAboutRl' and method 'onClick'");
        target.settingAboutRl = Utils.castView(view, R.id.setting_about_rl, "field 'settingAboutRl'", RelativeLayout.class);
        aboutRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Uses the same onClick; there this row opens the account-deletion confirmation.
        view = Utils.findRequiredView(source, R.id.setting_upgrade_rl, "field 'settingUpgradeRl' and method 'onClick'");
        target.settingUpgradeRl = Utils.castView(view, R.id.setting_upgrade_rl, "field 'settingUpgradeRl'", RelativeLayout.class);
        upgradeRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_logout_rl, "field 'settingLogoutRl' and method 'onClick'");
        target.settingLogoutRl = Utils.castView(view, R.id.setting_logout_rl, "field 'settingLogoutRl'", RelativeLayout.class);
        logoutRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This row has no field in the activity, so only its click listener is bound and kept.
        view = Utils.findRequiredView(source, R.id.setting_account_rl, "method 'onClick'");
        accountRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind call fails here rather than clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the view fields to null lets the activity drop its references to the views.
        target.settingAccountIv = null;
        target.settingAccountTv = null;
        target.settingUsernameTv = null;
        target.settingUsernameRl = null;
        target.settingChangePwdRl = null;
        target.settingHelpRl = null;
        target.settingFeedbackRl = null;
        target.settingHoliday_rl = null;
        target.settingConfigwifiRl = null;
        target.settingAboutRl = null;
        target.settingUpgradeRl = null;
        target.settingLogoutRl = null;

        // Listeners are removed before the references are dropped. Each field is non-null at this
        // point because the constructor required every view.
        this.usernameRlView.setOnClickListener(null);
        this.usernameRlView = null;
        this.changePwdRlView.setOnClickListener(null);
        this.changePwdRlView = null;
        this.helpRlView.setOnClickListener(null);
        this.helpRlView = null;
        this.feedbackRlView.setOnClickListener(null);
        this.feedbackRlView = null;
        this.holidayRlView.setOnClickListener(null);
        this.holidayRlView = null;
        this.configwifiRlView.setOnClickListener(null);
        this.configwifiRlView = null;
        this.aboutRlView.setOnClickListener(null);
        this.aboutRlView = null;
        this.upgradeRlView.setOnClickListener(null);
        this.upgradeRlView = null;
        this.logoutRlView.setOnClickListener(null);
        this.logoutRlView = null;
        this.accountRlView.setOnClickListener(null);
        this.accountRlView = null;

        // The superclass is released last, after this class's own bindings.
        super.unbind();
    }

    /**
     * One field per clickable view, set by the constructor and read only by unbind.
     */
    private View usernameRlView;
    private View changePwdRlView;
    private View helpRlView;
    private View feedbackRlView;
    private View holidayRlView;
    private View configwifiRlView;
    private View aboutRlView;
    private View upgradeRlView;
    private View logoutRlView;
    private View accountRlView;
}

/*
 * Binds the change-password screen's fields and wires two kinds of callback: the OK button calls
 * the activity's no-argument onClick, and three eye toggles share one checked-change listener that
 * forwards to onCheckedChanged. The toggles have no activity fields; only this binding keeps them,
 * so that unbind can detach the listener. unbind clears the fields, then the listeners, then the
 * base binding, and a second call throws.
 */
package cn.com.dorvevel.homes.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity_ViewBinding;

public class ModifyPwdActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private ModifyPwdActivity target;

  private View viewChangePasswordOk;

  /**
   * The eye toggles are looked up only to attach the listener, and are held here so unbind can
   * remove it.
   */
  private View viewEyeCurrent;

  private View viewEyeNew;

  private View viewEyeNewConfirm;

  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.change_password_ok, "field 'changePasswordOk' and method 'onClick'");
    target.changePasswordOk = Utils.castView(view, R.id.change_password_ok, "field 'changePasswordOk'", Button.class);
    viewChangePasswordOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other screens, the handler takes no view, since only this button is routed to
        // it.
        target.onClick();
      }
    });
    target.settingTitleRl = Utils.findRequiredViewAsType(source, R.id.setting_title_rl, "field 'settingTitleRl'", RelativeLayout.class);
    target.currentPassword = Utils.findRequiredViewAsType(source, R.id.current_password, "field 'currentPassword'", EditText.class);
    target.changePasswordNewPassword = Utils.findRequiredViewAsType(source, R.id.change_password_new_password, "field 'changePasswordNewPassword'", EditText.class);
    target.changePasswordConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.change_password_confirm_new_password, "field 'changePasswordConfirmNewPassword'", EditText.class);
    // One listener object is shared by all three toggles; the activity tells them apart by the
    // CompoundButton it receives.
    CompoundButton.OnCheckedChangeListener eyes = new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    };
    // Fails if the id is absent; the plain cast below throws if the view is not a CompoundButton.
    view = Utils.findRequiredView(source, R.id.eye_current, "method 'onCheckedChanged'");
    viewEyeCurrent = view;
    ((CompoundButton) view).setOnCheckedChangeListener(eyes);
    view = Utils.findRequiredView(source, R.id.eye_new, "method 'onCheckedChanged'");
    viewEyeNew = view;
    ((CompoundButton) view).setOnCheckedChangeListener(eyes);
    view = Utils.findRequiredView(source, R.id.eye_new_confirm, "method 'onCheckedChanged'");
    viewEyeNewConfirm = view;
    ((CompoundButton) view).setOnCheckedChangeListener(eyes);
  }

  @Override
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changePasswordOk = null;
    target.settingTitleRl = null;
    target.currentPassword = null;
    target.changePasswordNewPassword = null;
    target.changePasswordConfirmNewPassword = null;

    // Each listener is removed before its view reference is dropped, so the views no longer keep
    // the activity reachable.
    viewChangePasswordOk.setOnClickListener(null);
    viewChangePasswordOk = null;
    ((CompoundButton) viewEyeCurrent).setOnCheckedChangeListener(null);
    viewEyeCurrent = null;
    ((CompoundButton) viewEyeNew).setOnCheckedChangeListener(null);
    viewEyeNew = null;
    ((CompoundButton) viewEyeNewConfirm).setOnCheckedChangeListener(null);
    viewEyeNewConfirm = null;

    super.unbind();
  }
}

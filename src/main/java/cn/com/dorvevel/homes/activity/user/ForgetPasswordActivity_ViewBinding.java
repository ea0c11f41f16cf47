/*
 * Looks up the forgot-password screen's inputs and its two buttons from a root view, stores them
 * in the activity's fields, and sends clicks on both buttons to its onClick(View). The button
 * views are also held here, so that unbind can remove their listeners. unbind clears the
 * activity's fields, then the listeners, then runs the base unbind, and throws if it is called
 * twice.
 */
package cn.com.dorvevel.homes.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity_ViewBinding;

public class ForgetPasswordActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private ForgetPasswordActivity target;

  /**
   * Held only so unbind can remove this button's listener.
   */
  private View viewForgetGetCodeBtn;

  private View viewForgetSubmitBtn;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.forget_email_et, "field 'emailEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_get_code_btn, "field 'getCodeBtn' and method 'onClick'");
    target.getCodeBtn = Utils.castView(view, R.id.forget_get_code_btn, "field 'getCodeBtn'", Button.class);
    viewForgetGetCodeBtn = view;
    // The debouncing listener ignores further clicks until the main thread has moved on, so a
    // double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on; onClick chooses the request from its id.
        target.onClick(p0);
      }
    });
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.forget_code_et, "field 'codeEt'", EditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.forget_pwd_et, "field 'pwdEt'", EditText.class);
    target.confirmPwdEt = Utils.findRequiredViewAsType(source, R.id.forget_confirm_pwd_et, "field 'confirmPwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.forget_submit_btn, "field 'submitBtn'", Button.class);
    viewForgetSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEt = null;
    target.getCodeBtn = null;
    target.codeEt = null;
    target.pwdEt = null;
    target.confirmPwdEt = null;
    target.submitBtn = null;

    // Listeners are removed so the buttons no longer keep the activity reachable through them.
    viewForgetGetCodeBtn.setOnClickListener(null);
    viewForgetGetCodeBtn = null;
    viewForgetSubmitBtn.setOnClickListener(null);
    viewForgetSubmitBtn = null;

    super.unbind();
  }
}

/*
 * Connects LoginActivity's annotated fields and handlers to views looked up under a root view, and
 * undoes every link in unbind. The constructor fills the target's fields and installs focus, click
 * and checked-change listeners that forward to the target's methods. Each view given a listener is
 * also kept here so that unbind can remove it. unbind then clears the target's fields and calls
 * the base unbind last.
 */
package cn.com.dorvevel.homes.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; null means the binding has already been undone.
   */
  private LoginActivity target;

  private View viewAccountEt;

  private View viewLogin;

  private View viewForgetPwd;

  private View viewCreateAccount;

  private View viewAppDemo;

  private View viewCbLaws;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * layout.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The required lookups throw with the quoted description when an id is missing or its view has
    // another type. A layout change therefore fails here, not later as a null field.
    target.login_zj_sculpture = Utils.findRequiredViewAsType(source, R.id.login_zj_sculpture, "field 'login_zj_sculpture'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.account_et, "field 'accountEt' and method 'onFocusChange'");
    target.accountEt = Utils.castView(view, R.id.account_et, "field 'accountEt'", EditText.class);
    viewAccountEt = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", EditText.class);
    target.LoginRemember = Utils.findRequiredViewAsType(source, R.id.Login_remember, "field 'LoginRemember'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    viewLogin = view;
    // DebouncingOnClickListener ignores further debounced clicks until the main thread has handled
    // the current one, so a fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd_tv, "field 'forgetPwdTv' and method 'onClick'");
    target.forgetPwdTv = Utils.castView(view, R.id.forget_pwd_tv, "field 'forgetPwdTv'", TextView.class);
    viewForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_account_tv, "field 'createAccountTv' and method 'onClick'");
    target.createAccountTv = Utils.castView(view, R.id.create_account_tv, "field 'createAccountTv'", TextView.class);
    viewCreateAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_demo_tv, "field 'deomTv' and method 'onClick'");
    target.deomTv = Utils.castView(view, R.id.app_demo_tv, "field 'deomTv'", TextView.class);
    viewAppDemo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cbLaws has no field, only a handler, so the view is cast to CompoundButton just to attach
    // the checked-change listener.
    view = Utils.findRequiredView(source, R.id.cbLaws, "method 'onCheckedChanged'");
    viewCbLaws = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of silently doing nothing; target is cleared first to mark
    // this binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login_zj_sculpture = null;
    target.accountEt = null;
    target.pwdEt = null;
    target.LoginRemember = null;
    target.login = null;
    target.forgetPwdTv = null;
    target.createAccountTv = null;
    target.deomTv = null;

    // Listeners are removed so the views no longer reach the activity through the anonymous
    // listener classes.
    viewAccountEt.setOnFocusChangeListener(null);
    viewAccountEt = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;
    viewCreateAccount.setOnClickListener(null);
    viewCreateAccount = null;
    viewAppDemo.setOnClickListener(null);
    viewAppDemo = null;
    ((CompoundButton) viewCbLaws).setOnCheckedChangeListener(null);
    viewCbLaws = null;

    // Base bindings are cleared only after this class's own.
    super.unbind();
  }
}

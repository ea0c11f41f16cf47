/*
 * Connects RegisterActivity's annotated fields to the views of its layout and sends the register
 * button's clicks to onClick, on top of the toolbar bindings made by the superclass. The
 * one-argument constructor searches the window's decor view. unbind clears every field and the
 * click listener, then lets the superclass clear the toolbar fields, and it can run only once per
 * binding.
 */
package cn.com.dorvevel.homes.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity_ViewBinding;

public class RegisterActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private RegisterActivity target;

  private View viewRegisterBtn;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.register_email_et, "field 'emailEt'", EditText.class);
    target.usernameEt = Utils.findRequiredViewAsType(source, R.id.register_username_et, "field 'usernameEt'", EditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.register_pwd_et, "field 'pwdEt'", EditText.class);
    target.confirmPwdEt = Utils.findRequiredViewAsType(source, R.id.register_confirm_pwd_et, "field 'confirmPwdEt'", EditText.class);
    // The button is looked up once as a plain View so the same reference serves both the field and
    // the listener. It is kept in viewRegisterBtn so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onClick'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", Button.class);
    viewRegisterBtn = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEt = null;
    target.usernameEt = null;
    target.pwdEt = null;
    target.confirmPwdEt = null;
    target.registerBtn = null;

    viewRegisterBtn.setOnClickListener(null);
    viewRegisterBtn = null;

    super.unbind();
  }
}

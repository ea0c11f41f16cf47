/*
 * Binds the three views of StripeCodeInputActivity by id and sends taps on the device-type label
 * and the next button to its onClick(View). unbind(), which may run only once, undoes both. The
 * code field is looked up without a listener.
 */
package cn.com.dorvevel.homes.activity.add_devices;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity_ViewBinding;

public class StripeCodeInputActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private StripeCodeInputActivity target;

  /**
   * The two clickable views are kept here only so unbind() can remove their listeners.
   */
  private View viewStripeDeviceTypeTv;

  private View viewStripeNextBtn;

  public StripeCodeInputActivity_ViewBinding(StripeCodeInputActivity target) {
    // Uses the decor view as the root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public StripeCodeInputActivity_ViewBinding(final StripeCodeInputActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The label is a click target as well as a field, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.stripe_device_type_tv, "field 'deviceTypeTv' and method 'onClick'");
    target.deviceTypeTv = Utils.castView(view, R.id.stripe_device_type_tv, "field 'deviceTypeTv'", TextView.class);
    viewStripeDeviceTypeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.stripe_code_et, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.stripe_next_btn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.stripe_next_btn, "field 'nextBtn'", Button.class);
    viewStripeNextBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StripeCodeInputActivity target = this.target;
    // target is set to null below, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceTypeTv = null;
    target.codeEt = null;
    target.nextBtn = null;

    viewStripeDeviceTypeTv.setOnClickListener(null);
    viewStripeDeviceTypeTv = null;
    viewStripeNextBtn.setOnClickListener(null);
    viewStripeNextBtn = null;

    super.unbind();
  }
}

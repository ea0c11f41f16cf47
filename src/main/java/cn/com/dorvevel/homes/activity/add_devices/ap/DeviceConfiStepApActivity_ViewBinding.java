/*
 * Binds DeviceConfiStepApActivity's next button by id and routes its taps, debounced, to the
 * activity's onClick(). unbind() may run only once; it removes the listener before the base
 * binding clears its own part.
 */
package cn.com.dorvevel.homes.activity.add_devices.ap;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity_ViewBinding;

public class DeviceConfiStepApActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private DeviceConfiStepApActivity target;

  private View viewApNextBtn;

  public DeviceConfiStepApActivity_ViewBinding(DeviceConfiStepApActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceConfiStepApActivity_ViewBinding(final DeviceConfiStepApActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ap_next_btn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.ap_next_btn, "field 'nextBtn'", Button.class);
    viewApNextBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no argument, so the tapped view p0 is dropped.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceConfiStepApActivity target = this.target;
    // target is null after the first call, so a repeat call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextBtn = null;

    viewApNextBtn.setOnClickListener(null);
    viewApNextBtn = null;

    super.unbind();
  }
}

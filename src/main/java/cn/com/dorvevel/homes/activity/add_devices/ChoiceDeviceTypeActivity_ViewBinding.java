/*
 * Binds ChoiceDeviceTypeActivity's grid view from a root view on top of the toolbar base binding,
 * and clears it again on unbind.
 */
package cn.com.dorvevel.homes.activity.add_devices;

import android.view.View;
import android.widget.GridView;

import butterknife.internal.Utils;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity_ViewBinding;

public class ChoiceDeviceTypeActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private ChoiceDeviceTypeActivity target;

  public ChoiceDeviceTypeActivity_ViewBinding(ChoiceDeviceTypeActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ChoiceDeviceTypeActivity_ViewBinding(ChoiceDeviceTypeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.gvDeviceType = Utils.findRequiredViewAsType(source, R.id.gv_device_type, "field 'gvDeviceType'", GridView.class);
  }

  @Override
  public void unbind() {
    ChoiceDeviceTypeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvDeviceType = null;

    // This class's own field is cleared before the base binding clears its fields.
    super.unbind();
  }
}

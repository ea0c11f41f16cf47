/*
 * Binds HeatDevicesListActivity's add-device row, list, root layout and refresh layout onto the
 * activity, and sends clicks on the row to its onClick. unbind clears these fields and the row's
 * listener once, then calls the base class unbind.
 */
package cn.com.dorvevel.homes.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity_ViewBinding;

public class HeatDevicesListActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private HeatDevicesListActivity target;

  /**
   * Holds the add-device row so unbind can detach its listener.
   */
  private View view7f090189;

  public HeatDevicesListActivity_ViewBinding(HeatDevicesListActivity target) {
    // With only the activity given, views are searched in its window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HeatDevicesListActivity_ViewBinding(final HeatDevicesListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The row is looked up as a View first because it needs a click listener as well as a field.
    view = Utils.findRequiredView(source, R.id.heat_add_device_rl, "field 'HeatAddDeviceRl' and method 'onClick'");
    target.HeatAddDeviceRl = Utils.castView(view, R.id.heat_add_device_rl, "field 'HeatAddDeviceRl'", RelativeLayout.class);
    view7f090189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'listView'", RecyclerView.class);
    target.activityHeatingControl = Utils.findRequiredViewAsType(source, R.id.activity_heating_control, "field 'activityHeatingControl'", RelativeLayout.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HeatDevicesListActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.HeatAddDeviceRl = null;
    target.listView = null;
    target.activityHeatingControl = null;
    target.swipeToLoadLayout = null;

    // Detaching the listener stops the row from referencing the activity.
    view7f090189.setOnClickListener(null);
    view7f090189 = null;

    super.unbind();
  }
}

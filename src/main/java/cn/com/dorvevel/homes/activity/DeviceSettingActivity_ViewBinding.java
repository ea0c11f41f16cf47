/*
 * Binds DeviceSettingActivity's views and click handlers onto the activity instance, and releases
 * them again. The constructor looks up each required view by id in the source view, checks its
 * type and assigns it to the matching field. The name, time and firmware rows all call the single
 * onClick, which tells them apart by view id. unbind reverses this once, then lets the base class
 * release its own bindings.
 */
package cn.com.dorvevel.homes.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity_ViewBinding;

public class DeviceSettingActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  /**
   * Cleared by unbind; a second unbind finds it null and throws.
   */
  private DeviceSettingActivity target;

  /**
   * Holds the firmware row so unbind can remove its listener.
   */
  private View view7f090162;

  /**
   * Holds the name row for the same listener cleanup.
   */
  private View view7f0900fd;

  /**
   * Holds the time row for the same listener cleanup.
   */
  private View view7f090103;

  public DeviceSettingActivity_ViewBinding(DeviceSettingActivity target) {
    // With only the activity given, views are searched in its whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceSettingActivity_ViewBinding(final DeviceSettingActivity target, View source) {
    // The base class binds the toolbar fields before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field when the id is missing or the
    // view has another type.
    target.deviceSettingNameTv = Utils.findRequiredViewAsType(source, R.id.device_setting_name_tv, "field 'deviceSettingNameTv'", TextView.class);
    target.deviceSettingName = Utils.findRequiredViewAsType(source, R.id.device_setting_name, "field 'deviceSettingName'", TextView.class);
    target.deviceSettingTimeTv = Utils.findRequiredViewAsType(source, R.id.device_setting_time_tv, "field 'deviceSettingTimeTv'", TextView.class);
    target.deviceSettingTime = Utils.findRequiredViewAsType(source, R.id.device_setting_time, "field 'deviceSettingTime'", TextView.class);
    target.deviceSettingTv = Utils.findRequiredViewAsType(source, R.id.device_setting_tv, "field 'deviceSettingTv'", TextView.class);
    target.deviceSettingVersionTv = Utils.findRequiredViewAsType(source, R.id.device_setting_version_tv, "field 'deviceSettingVersionTv'", TextView.class);
    // The firmware row is both a field and a click source, so it is found once as a View and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.firmware_version_rl, "field 'deviceSettingVersionRl' and method 'onClick'");
    target.deviceSettingVersionRl = Utils.castView(view, R.id.firmware_version_rl, "field 'deviceSettingVersionRl'", RelativeLayout.class);
    view7f090162 = view;
    // DebouncingOnClickListener filters rapid repeated taps before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.deviceSettingNewVersion = Utils.findRequiredViewAsType(source, R.id.device_setting_new_version, "field 'deviceSettingNewVersion'", TextView.class);
    target.deviceSettingSnTv = Utils.findRequiredViewAsType(source, R.id.device_setting_sn_tv, "field 'deviceSettingSnTv'", TextView.class);
    target.deviceSettingMacTv = Utils.findRequiredViewAsType(source, R.id.device_setting_mac_tv, "field 'deviceSettingMacTv'", TextView.class);
    target.deviceSettingIpTv = Utils.findRequiredViewAsType(source, R.id.device_setting_ip_tv, "field 'deviceSettingIpTv'", TextView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.device_setting_name_rl, "method 'onClick'");
    view7f0900fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_setting_time_rl, "method 'onClick'");
    view7f090103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceSettingActivity target = this.target;
    // unbind may run only once; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceSettingNameTv = null;
    target.deviceSettingName = null;
    target.deviceSettingTimeTv = null;
    target.deviceSettingTime = null;
    target.deviceSettingTv = null;
    target.deviceSettingVersionTv = null;
    target.deviceSettingVersionRl = null;
    target.deviceSettingNewVersion = null;
    target.deviceSettingSnTv = null;
    target.deviceSettingMacTv = null;
    target.deviceSettingIpTv = null;
    target.swipeToLoadLayout = null;

    // Removing the listeners drops the views' references back to the activity.
    view7f090162.setOnClickListener(null);
    view7f090162 = null;
    view7f0900fd.setOnClickListener(null);
    view7f0900fd = null;
    view7f090103.setOnClickListener(null);
    view7f090103 = null;

    // The base class releases its bindings last.
    super.unbind();
  }
}

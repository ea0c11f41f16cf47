/*
 * Wires the S725 control screen's views into ControlFragmentS725 through ButterKnife. The
 * constructor looks up each required view by id, casts it and stores it in the fragment's field.
 * For buttons it also installs listeners that forward to the fragment's onClick or
 * onCheckedChanged. Views carrying listeners are also kept here so unbind can detach them. The
 * constructor must get the inflated layout as source, and unbind runs once when that view goes
 * away; a second call throws.
 */
package cn.com.dorvevel.homes.fragment.heat;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.view.SeekArc;
import cn.com.dorvevel.homes.widget.CheckableImageView;

public class ControlFragmentS725_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ControlFragmentS725 target;

  /**
   * Each of these fields keeps a view that has a listener, so unbind can clear the listener even
   * after the fragment's own field is nulled; the boost row has no fragment field at all.
   */
  private View viewMinus;

  private View viewPlus;

  private View viewControlTemperature10Rl;

  private View viewControlTemperature20Rl;

  private View viewControlTemperature7Rl;

  private View viewScheduleRb;

  private View viewManualRb;

  private View viewControlBoostRl;

  public ControlFragmentS725_ViewBinding(final ControlFragmentS725 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // from source or the view has another type, so a layout lacking any of these ids fails here,
    // at binding time.
    target.mInsideTempTv = Utils.findRequiredViewAsType(source, R.id.inside_temp_tv, "field 'mInsideTempTv'", TextView.class);
    target.mTemp = Utils.findRequiredViewAsType(source, R.id.seekArcProgress, "field 'mTemp'", TextView.class);
    target.mInsideTempRl = Utils.findRequiredViewAsType(source, R.id.inside_temp_rl, "field 'mInsideTempRl'", RelativeLayout.class);
    target.nextTempRl = Utils.findRequiredViewAsType(source, R.id.next_temp_rl, "field 'nextTempRl'", RelativeLayout.class);
    target.heatScheduleTv = Utils.findRequiredViewAsType(source, R.id.heat_schedule_tv, "field 'heatScheduleTv'", TextView.class);
    // The description string only feeds the exception message if R.id.minus is missing.
    view = Utils.findRequiredView(source, R.id.minus, "field 'minus' and method 'onClick'");
    target.minus = Utils.castView(view, R.id.minus, "field 'minus'", ImageButton.class);
    viewMinus = view;
    // DebouncingOnClickListener keeps one flag shared by all its instances, so after a click on
    // any bound view further clicks are dropped until the next main-thread frame; a double tap on
    // minus calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plus and minus both reach the same onClick, which receives the tapped view to tell them
    // apart.
    view = Utils.findRequiredView(source, R.id.plus, "field 'plus' and method 'onClick'");
    target.plus = Utils.castView(view, R.id.plus, "field 'plus'", ImageButton.class);
    viewPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nextScheduleTv = Utils.findRequiredViewAsType(source, R.id.next_schedule_tv, "field 'nextScheduleTv'", TextView.class);
    target.nextScheduleTempTv = Utils.findRequiredViewAsType(source, R.id.next_schedule_temp_tv, "field 'nextScheduleTempTv'", TextView.class);
    // The preset rows for 10, 20 and 7 are clickable as whole rows; their text views are bound
    // without listeners.
    view = Utils.findRequiredView(source, R.id.control_temperature_10_rl, "field 'mTemperature10rl' and method 'onClick'");
    target.mTemperature10rl = Utils.castView(view, R.id.control_temperature_10_rl, "field 'mTemperature10rl'", RelativeLayout.class);
    viewControlTemperature10Rl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTemperature10tv = Utils.findRequiredViewAsType(source, R.id.control_temperature_10_tv, "field 'mTemperature10tv'", TextView.class);
    target.mTemperature20Tv = Utils.findRequiredViewAsType(source, R.id.control_temperature_20_tv, "field 'mTemperature20Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.control_temperature_20_rl, "field 'mTemperature20rl' and method 'onClick'");
    target.mTemperature20rl = Utils.castView(view, R.id.control_temperature_20_rl, "field 'mTemperature20rl'", RelativeLayout.class);
    viewControlTemperature20Rl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.control_temperature_7_rl, "field 'mTemperature7rl' and method 'onClick'");
    target.mTemperature7rl = Utils.castView(view, R.id.control_temperature_7_rl, "field 'mTemperature7rl'", RelativeLayout.class);
    viewControlTemperature7Rl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTemperature7tv = Utils.findRequiredViewAsType(source, R.id.control_temperature_7_tv, "field 'mTemperature7tv'", TextView.class);
    // No listeners are attached to these radio buttons and indicators, so their state changes
    // reach the fragment only through listeners it registers itself.
    target.checkableImageView = Utils.findRequiredViewAsType(source, R.id.heating_run, "field 'checkableImageView'", CheckableImageView.class);
    target.mSystem_off = Utils.findRequiredViewAsType(source, R.id.system_off, "field 'mSystem_off'", RadioButton.class);
    target.mSystem_cool = Utils.findRequiredViewAsType(source, R.id.system_cool, "field 'mSystem_cool'", RadioButton.class);
    target.mSystem_heat = Utils.findRequiredViewAsType(source, R.id.system_heat, "field 'mSystem_heat'", RadioButton.class);
    target.mFan_auto = Utils.findRequiredViewAsType(source, R.id.fan_auto, "field 'mFan_auto'", RadioButton.class);
    target.mFan_on = Utils.findRequiredViewAsType(source, R.id.fan_on, "field 'mFan_on'", RadioButton.class);
    target.fan_device_civ = Utils.findRequiredViewAsType(source, R.id.fan_device_civ, "field 'fan_device_civ'", CheckableImageView.class);
    target.system_cool_civ = Utils.findRequiredViewAsType(source, R.id.system_cool_civ, "field 'system_cool_civ'", CheckableImageView.class);
    target.system_cool_run_tv = Utils.findRequiredViewAsType(source, R.id.system_cool_run_tv, "field 'system_cool_run_tv'", TextView.class);
    target.mSystem_em_heat = Utils.findRequiredViewAsType(source, R.id.system_em_heat, "field 'mSystem_em_heat'", RadioButton.class);
    // Schedule and manual get both listeners: a tap on an unchecked button first checks it, firing
    // onCheckedChanged, then fires onClick; a tap on the checked one fires only onClick, and
    // setChecked from code fires only onCheckedChanged.
    view = Utils.findRequiredView(source, R.id.schedule_rb, "field 'mScheduleRb', method 'onClick', and method 'onCheckedChanged'");
    target.mScheduleRb = Utils.castView(view, R.id.schedule_rb, "field 'mScheduleRb'", RadioButton.class);
    viewScheduleRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.manual_rb, "field 'mManualRb', method 'onClick', and method 'onCheckedChanged'");
    target.mManualRb = Utils.castView(view, R.id.manual_rb, "field 'mManualRb'", RadioButton.class);
    viewManualRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.mTempPicker = Utils.findRequiredViewAsType(source, R.id.seekArc, "field 'mTempPicker'", SeekArc.class);
    // The boost row is found but not stored in the fragment, so only its click is forwarded.
    view = Utils.findRequiredView(source, R.id.control_boost_rl, "method 'onClick'");
    viewControlBoostRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ControlFragmentS725 target = this.target;
    // Guards against a second unbind, which would otherwise dereference the nulled listener
    // holders.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the old view tree be collected while the fragment object lives on,
    // for instance on the back stack; the fragment must not use these fields after unbind.
    target.mInsideTempTv = null;
    target.mTemp = null;
    target.mInsideTempRl = null;
    target.nextTempRl = null;
    target.heatScheduleTv = null;
    target.minus = null;
    target.plus = null;
    target.nextScheduleTv = null;
    target.nextScheduleTempTv = null;
    target.mTemperature10rl = null;
    target.mTemperature10tv = null;
    target.mTemperature20Tv = null;
    target.mTemperature20rl = null;
    target.mTemperature7rl = null;
    target.mTemperature7tv = null;
    target.checkableImageView = null;
    target.mSystem_off = null;
    target.mSystem_cool = null;
    target.mSystem_heat = null;
    target.mFan_auto = null;
    target.mFan_on = null;
    target.fan_device_civ = null;
    target.system_cool_civ = null;
    target.system_cool_run_tv = null;
    target.mSystem_em_heat = null;
    target.mScheduleRb = null;
    target.mManualRb = null;
    target.mTempPicker = null;

    // Removing the listeners drops the anonymous classes' references from the views back to the
    // fragment.
    viewMinus.setOnClickListener(null);
    viewMinus = null;
    viewPlus.setOnClickListener(null);
    viewPlus = null;
    viewControlTemperature10Rl.setOnClickListener(null);
    viewControlTemperature10Rl = null;
    viewControlTemperature20Rl.setOnClickListener(null);
    viewControlTemperature20Rl = null;
    viewControlTemperature7Rl.setOnClickListener(null);
    viewControlTemperature7Rl = null;
    // The radio buttons need both their click and checked-change listeners removed.
    viewScheduleRb.setOnClickListener(null);
    ((CompoundButton) viewScheduleRb).setOnCheckedChangeListener(null);
    viewScheduleRb = null;
    viewManualRb.setOnClickListener(null);
    ((CompoundButton) viewManualRb).setOnCheckedChangeListener(null);
    viewManualRb = null;
    viewControlBoostRl.setOnClickListener(null);
    viewControlBoostRl = null;
  }
}

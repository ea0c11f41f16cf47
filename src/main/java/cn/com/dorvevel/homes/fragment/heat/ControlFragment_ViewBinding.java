/*
 * Binds the main control screen's views to ControlFragment with ButterKnife. Required views are
 * looked up by id and stored in the fragment's fields. Taps on the holiday label, plus and minus
 * go to onClick, and the schedule, manual and off radio buttons report both clicks and checked
 * changes. unbind reverses all of this once and throws if called again.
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

public class ControlFragment_ViewBinding implements Unbinder {
  private ControlFragment target;

  /**
   * Holds each view that has a listener so unbind can remove it; the holiday label is a text view
   * with a click listener.
   */
  private View viewControlHolidayTv;

  private View viewScheduleRb;

  private View viewManualRb;

  private View viewOffRb;

  private View viewPlus;

  private View viewMinus;

  /**
   * source must be the inflated root containing every id below; the lookups are independent, so
   * their order does not matter.
   */
  public ControlFragment_ViewBinding(final ControlFragment target, View source) {
    this.target = target;

    View view;
    target.heatScheduleTv = Utils.findRequiredViewAsType(source, R.id.heat_schedule_tv, "field 'heatScheduleTv'", TextView.class);
    target.nextScheduleTv = Utils.findRequiredViewAsType(source, R.id.next_schedule_tv, "field 'nextScheduleTv'", TextView.class);
    target.nextScheduleTempTv = Utils.findRequiredViewAsType(source, R.id.next_schedule_temp_tv, "field 'nextScheduleTempTv'", TextView.class);
    // If control_holiday_tv is missing from source, binding fails with an IllegalStateException
    // that names mHolidayTv and onClick.
    view = Utils.findRequiredView(source, R.id.control_holiday_tv, "field 'mHolidayTv' and method 'onClick'");
    target.mHolidayTv = Utils.castView(view, R.id.control_holiday_tv, "field 'mHolidayTv'", TextView.class);
    viewControlHolidayTv = view;
    // One flag shared across all DebouncingOnClickListener instances drops further clicks until
    // the next frame, so rapid taps on the holiday label and then plus yield one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mInsideTempTv = Utils.findRequiredViewAsType(source, R.id.inside_temp_tv, "field 'mInsideTempTv'", TextView.class);
    // Schedule, manual and off form the mode choice. A tap on an unchecked one checks it and fires
    // onCheckedChanged before onClick, and checking one from code fires onCheckedChanged alone, so
    // that handler also runs during programmatic updates.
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
    view = Utils.findRequiredView(source, R.id.off_rb, "field 'mOffRb', method 'onClick', and method 'onCheckedChanged'");
    target.mOffRb = Utils.castView(view, R.id.off_rb, "field 'mOffRb'", RadioButton.class);
    viewOffRb = view;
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
    // Display views, the SeekArc picker and the running indicator get no listeners here.
    target.mTemp = Utils.findRequiredViewAsType(source, R.id.seekArcProgress, "field 'mTemp'", TextView.class);
    target.nextTempRl = Utils.findRequiredViewAsType(source, R.id.next_temp_rl, "field 'nextTempRl'", RelativeLayout.class);
    target.mTempPicker = Utils.findRequiredViewAsType(source, R.id.seekArc, "field 'mTempPicker'", SeekArc.class);
    target.checkableImageView = Utils.findRequiredViewAsType(source, R.id.heating_run, "field 'checkableImageView'", CheckableImageView.class);
    // Plus and minus share onClick; the view argument distinguishes them.
    view = Utils.findRequiredView(source, R.id.plus, "field 'plus' and method 'onClick'");
    target.plus = Utils.castView(view, R.id.plus, "field 'plus'", ImageButton.class);
    viewPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.minus, "field 'minus' and method 'onClick'");
    target.minus = Utils.castView(view, R.id.minus, "field 'minus'", ImageButton.class);
    viewMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ControlFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view tree once the fragment's view is destroyed; reads after
    // this point yield null.
    target.heatScheduleTv = null;
    target.nextScheduleTv = null;
    target.nextScheduleTempTv = null;
    target.mHolidayTv = null;
    target.mInsideTempTv = null;
    target.mScheduleRb = null;
    target.mManualRb = null;
    target.mOffRb = null;
    target.mTemp = null;
    target.nextTempRl = null;
    target.mTempPicker = null;
    target.checkableImageView = null;
    target.plus = null;
    target.minus = null;

    // Listeners are cleared through the kept view references because the fragment fields were
    // nulled just above.
    viewControlHolidayTv.setOnClickListener(null);
    viewControlHolidayTv = null;
    viewScheduleRb.setOnClickListener(null);
    ((CompoundButton) viewScheduleRb).setOnCheckedChangeListener(null);
    viewScheduleRb = null;
    viewManualRb.setOnClickListener(null);
    ((CompoundButton) viewManualRb).setOnCheckedChangeListener(null);
    viewManualRb = null;
    // The off button, like schedule and manual, needs both listener types removed.
    viewOffRb.setOnClickListener(null);
    ((CompoundButton) viewOffRb).setOnCheckedChangeListener(null);
    viewOffRb = null;
    viewPlus.setOnClickListener(null);
    viewPlus = null;
    viewMinus.setOnClickListener(null);
    viewMinus = null;
  }
}

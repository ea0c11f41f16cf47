/*
 * ButterKnife binding that wires CopyScheduleActivity's annotated fields and click handlers to
 * views found under a root view. The constructor looks up each required view by id and casts it
 * into the activity's field. For clickable views it also keeps the view in a private field and
 * installs a debounced listener that forwards to the activity. unbind reverses this: it clears the
 * activity's fields, detaches each listener it installed, then lets the parent binding release its
 * own bindings, and it can run only once per instance.
 */
package cn.com.dorvevel.homes.activity.heat;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity_ViewBinding;

public class CopyScheduleActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private CopyScheduleActivity target;

  /**
   * Listener-bearing views are kept here so unbind can remove their listeners even after the
   * activity's fields have been cleared.
   */
  private View scheduleConfirmBtnView;
  private View scheduleCancelBtnView;
  private View weekLl1View;
  private View weekLl2View;
  private View weekLl3View;
  private View weekLl4View;
  private View weekLl5View;
  private View weekLl6View;
  private View weekLl7View;

  public CopyScheduleActivity_ViewBinding(CopyScheduleActivity target) {
    // Uses the window's decor view as root, so ids are searched across the whole activity window;
    // the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CopyScheduleActivity_ViewBinding(final CopyScheduleActivity target, View source) {
    // The parent binds its own views first, before this class binds the activity-specific ones.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the description string names the
    // field and methods so the error says which binding failed.
    view = Utils.findRequiredView(source, R.id.schedule_confirm_btn, "field 'scheduleConfirmBtn', method 'onClick', and method 'onViewClicked'");
    target.scheduleConfirmBtn = Utils.castView(view, R.id.schedule_confirm_btn, "field 'scheduleConfirmBtn'", Button.class);
    scheduleConfirmBtnView = view;
    // DebouncingOnClickListener suppresses repeat clicks in quick succession, so a double tap on
    // confirm does not start two copy requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClick runs first but takes no action for these ids, so onViewClicked does the actual
        // confirm or cancel work.
        target.onClick(v);
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.schedule_cancel_btn, "field 'scheduleCancelBtn', method 'onClick', and method 'onViewClicked'");
    target.scheduleCancelBtn = Utils.castView(view, R.id.schedule_cancel_btn, "field 'scheduleCancelBtn'", Button.class);
    scheduleCancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
        target.onViewClicked(v);
      }
    });
    // Checkboxes get no listener here; a tap on the box toggles it as a normal CheckBox, and a tap
    // elsewhere on the row toggles it through onViewClicked.
    target.weekCb1 = Utils.findRequiredViewAsType(source, R.id.week_cb_1, "field 'weekCb1'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.week_ll_1, "field 'weekLl1' and method 'onViewClicked'");
    target.weekLl1 = Utils.castView(view, R.id.week_ll_1, "field 'weekLl1'", LinearLayout.class);
    weekLl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Row views forward only to onViewClicked, which flips the matching checkbox.
        target.onViewClicked(v);
      }
    });
    target.weekCb2 = Utils.findRequiredViewAsType(source, R.id.week_cb_2, "field 'weekCb2'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.week_ll_2, "field 'weekLl2' and method 'onViewClicked'");
    target.weekLl2 = Utils.castView(view, R.id.week_ll_2, "field 'weekLl2'", LinearLayout.class);
    weekLl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.weekCb3 = Utils.findRequiredViewAsType(source, R.id.week_cb_3, "field 'weekCb3'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.week_ll_3, "field 'weekLl3' and method 'onViewClicked'");
    target.weekLl3 = Utils.castView(view, R.id.week_ll_3, "field 'weekLl3'", LinearLayout.class);
    weekLl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.weekCb4 = Utils.findRequiredViewAsType(source, R.id.week_cb_4, "field 'weekCb4'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.week_ll_4, "field 'weekLl4' and method 'onViewClicked'");
    target.weekLl4 = Utils.castView(view, R.id.week_ll_4, "field 'weekLl4'", LinearLayout.class);
    weekLl4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.weekCb5 = Utils.findRequiredViewAsType(source, R.id.week_cb_5, "field 'weekCb5'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.week_ll_5, "field 'weekLl5' and method 'onViewClicked'");
    target.weekLl5 = Utils.castView(view, R.id.week_ll_5, "field 'weekLl5'", LinearLayout.class);
    weekLl5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.weekCb6 = Utils.findRequiredViewAsType(source, R.id.week_cb_6, "field 'weekCb6'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.week_ll_6, "field 'weekLl6' and method 'onViewClicked'");
    target.weekLl6 = Utils.castView(view, R.id.week_ll_6, "field 'weekLl6'", LinearLayout.class);
    weekLl6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.weekCb7 = Utils.findRequiredViewAsType(source, R.id.week_cb_7, "field 'weekCb7'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.week_ll_7, "field 'weekLl7' and method 'onViewClicked'");
    target.weekLl7 = Utils.castView(view, R.id.week_ll_7, "field 'weekLl7'", LinearLayout.class);
    weekLl7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The seven labels are bound without listeners; the activity restyles the source day's label
    // in onResume.
    target.weekTv1 = Utils.findRequiredViewAsType(source, R.id.week_tv_1, "field 'weekTv1'", TextView.class);
    target.weekTv2 = Utils.findRequiredViewAsType(source, R.id.week_tv_2, "field 'weekTv2'", TextView.class);
    target.weekTv3 = Utils.findRequiredViewAsType(source, R.id.week_tv_3, "field 'weekTv3'", TextView.class);
    target.weekTv4 = Utils.findRequiredViewAsType(source, R.id.week_tv_4, "field 'weekTv4'", TextView.class);
    target.weekTv5 = Utils.findRequiredViewAsType(source, R.id.week_tv_5, "field 'weekTv5'", TextView.class);
    target.weekTv6 = Utils.findRequiredViewAsType(source, R.id.week_tv_6, "field 'weekTv6'", TextView.class);
    target.weekTv7 = Utils.findRequiredViewAsType(source, R.id.week_tv_7, "field 'weekTv7'", TextView.class);
  }

  @Override
  public void unbind() {
    CopyScheduleActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds references to these views after unbinding.
    target.scheduleConfirmBtn = null;
    target.scheduleCancelBtn = null;
    target.weekCb1 = null;
    target.weekLl1 = null;
    target.weekCb2 = null;
    target.weekLl2 = null;
    target.weekCb3 = null;
    target.weekLl3 = null;
    target.weekCb4 = null;
    target.weekLl4 = null;
    target.weekCb5 = null;
    target.weekLl5 = null;
    target.weekCb6 = null;
    target.weekLl6 = null;
    target.weekCb7 = null;
    target.weekLl7 = null;
    target.weekTv1 = null;
    target.weekTv2 = null;
    target.weekTv3 = null;
    target.weekTv4 = null;
    target.weekTv5 = null;
    target.weekTv6 = null;
    target.weekTv7 = null;

    // The anonymous listeners capture target, so removing them drops the views' references back to
    // the activity.
    scheduleConfirmBtnView.setOnClickListener(null);
    scheduleConfirmBtnView = null;
    scheduleCancelBtnView.setOnClickListener(null);
    scheduleCancelBtnView = null;
    weekLl1View.setOnClickListener(null);
    weekLl1View = null;
    weekLl2View.setOnClickListener(null);
    weekLl2View = null;
    weekLl3View.setOnClickListener(null);
    weekLl3View = null;
    weekLl4View.setOnClickListener(null);
    weekLl4View = null;
    weekLl5View.setOnClickListener(null);
    weekLl5View = null;
    weekLl6View.setOnClickListener(null);
    weekLl6View = null;
    weekLl7View.setOnClickListener(null);
    weekLl7View = null;

    // The parent is released last, the reverse of the constructor, where it was bound first.
    super.unbind();
  }
}

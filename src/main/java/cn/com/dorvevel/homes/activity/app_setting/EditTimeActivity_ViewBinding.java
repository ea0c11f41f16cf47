/*
 * Attaches EditTimeActivity's time picker, calendar and two title buttons to the layout. Taps on
 * both buttons go to the same onClick, which tells them apart by view id. unbind reverses this
 * once: it clears the fields, detaches both listeners, then unbinds the base class.
 */
package cn.com.dorvevel.homes.activity.app_setting;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity_ViewBinding;
import cn.com.dorvevel.homes.view.DeviceTimePickerView;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class EditTimeActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private EditTimeActivity target;

  /**
   * The button views are kept here as well as in the activity's fields, so unbind can still reach
   * them after those fields are nulled.
   */
  private View mTitleLeftView;

  private View mTitleRightView;

  public EditTimeActivity_ViewBinding(EditTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditTimeActivity_ViewBinding(final EditTimeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTimePickerView = Utils.findRequiredViewAsType(source, R.id.time_picerview, "field 'mTimePickerView'", DeviceTimePickerView.class);
    view = Utils.findRequiredView(source, R.id.zj_title_left, "field 'mTitleLeft' and method 'onClick'");
    target.mTitleLeft = Utils.castView(view, R.id.zj_title_left, "field 'mTitleLeft'", Button.class);
    mTitleLeftView = view;
    // Both listeners are debounced, so a quick double tap on either button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.zj_title_right, "field 'mTitleright' and method 'onClick'");
    target.mTitleright = Utils.castView(view, R.id.zj_title_right, "field 'mTitleright'", Button.class);
    mTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.editTimeCalendarView = Utils.findRequiredViewAsType(source, R.id.edit_time_calendarView, "field 'editTimeCalendarView'", MaterialCalendarView.class);
  }

  @Override
  public void unbind() {
    EditTimeActivity target = this.target;
    // Calling unbind a second time throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimePickerView = null;
    target.mTitleLeft = null;
    target.mTitleright = null;
    target.editTimeCalendarView = null;

    mTitleLeftView.setOnClickListener(null);
    mTitleLeftView = null;
    mTitleRightView.setOnClickListener(null);
    mTitleRightView = null;

    super.unbind();
  }
}

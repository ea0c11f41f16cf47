/*
 * Binds the holiday screen's views from a root view onto the activity's fields and sends clicks on
 * five of them to the activity's single onClick(View). The constructor looks up each view by id
 * through Utils, which fails at once if a required view is absent or of the wrong type. The
 * clickable views are also kept in private fields here, so that unbind can detach their listeners.
 * unbind clears the activity's fields, then the listeners, then lets the base binding release the
 * shared toolbar views; a second call throws.
 */
package cn.com.dorvevel.homes.activity.app_setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity_ViewBinding;

public class HolidayActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  /**
   * The bound activity; set to null by unbind, which is how a repeated unbind is detected.
   */
  private HolidayActivity target;

  /**
   * Held only so unbind can remove the click listener after the activity's own field has been
   * cleared.
   */
  private View viewHolidayDepartureTv;

  private View viewHolidayReturnTv;

  private View viewHolidaySaveBtn;

  private View viewHolidayCancelBtn;

  private View viewHolidayChangeBtn;

  public HolidayActivity_ViewBinding(HolidayActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public HolidayActivity_ViewBinding(final HolidayActivity target, View source) {
    // The base binding handles the toolbar views that all toolbar activities share before this
    // class binds its own.
    super(target, source);

    this.target = target;

    View view;
    target.editLl = Utils.findRequiredViewAsType(source, R.id.holiday_edit_ll, "field 'editLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.holiday_departure_tv, "field 'departureTv' and method 'onClick'");
    target.departureTv = Utils.castView(view, R.id.holiday_departure_tv, "field 'departureTv'", TextView.class);
    viewHolidayDepartureTv = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has moved on,
    // so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share this one method, which must tell them apart by the id of
        // the view passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.holiday_return_tv, "field 'returnTv' and method 'onClick'");
    target.returnTv = Utils.castView(view, R.id.holiday_return_tv, "field 'returnTv'", TextView.class);
    viewHolidayReturnTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tempEt = Utils.findRequiredViewAsType(source, R.id.holiday_temp_et, "field 'tempEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.holiday_save_btn, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = Utils.castView(view, R.id.holiday_save_btn, "field 'saveBtn'", Button.class);
    viewHolidaySaveBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.savedLl = Utils.findRequiredViewAsType(source, R.id.holiday_saved_ll, "field 'savedLl'", LinearLayout.class);
    target.savedTv = Utils.findRequiredViewAsType(source, R.id.holiday_saved_tv, "field 'savedTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.holiday_cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = Utils.castView(view, R.id.holiday_cancel_btn, "field 'cancelBtn'", Button.class);
    viewHolidayCancelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.holiday_change_btn, "field 'changeBtn' and method 'onClick'");
    target.changeBtn = Utils.castView(view, R.id.holiday_change_btn, "field 'changeBtn'", Button.class);
    viewHolidayChangeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.devicesTv = Utils.findRequiredViewAsType(source, R.id.holiday_devices_tv, "field 'devicesTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HolidayActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields that are
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editLl = null;
    target.departureTv = null;
    target.returnTv = null;
    target.tempEt = null;
    target.saveBtn = null;
    target.savedLl = null;
    target.savedTv = null;
    target.cancelBtn = null;
    target.changeBtn = null;
    target.devicesTv = null;

    // Each listener is removed before the reference is dropped, so a view that outlives the
    // binding no longer holds the activity through its anonymous listener.
    viewHolidayDepartureTv.setOnClickListener(null);
    viewHolidayDepartureTv = null;
    viewHolidayReturnTv.setOnClickListener(null);
    viewHolidayReturnTv = null;
    viewHolidaySaveBtn.setOnClickListener(null);
    viewHolidaySaveBtn = null;
    viewHolidayCancelBtn.setOnClickListener(null);
    viewHolidayCancelBtn = null;
    viewHolidayChangeBtn.setOnClickListener(null);
    viewHolidayChangeBtn = null;

    // Runs last, after this class has released everything it bound.
    super.unbind();
  }
}

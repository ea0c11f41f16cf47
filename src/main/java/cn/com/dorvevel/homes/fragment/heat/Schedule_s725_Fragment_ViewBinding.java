/*
 * Connects Schedule_s725_Fragment to its layout. The constructor looks up each required view by id
 * and stores it in the fragment's field. It also gives the three tab buttons a checked-change
 * listener that forwards to the fragment's onCheckedChanged, and unbind reverses all of this. A
 * view that is missing from the layout or of the wrong type makes the lookup throw, and the quoted
 * field name appears in the message.
 */
package cn.com.dorvevel.homes.fragment.heat;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.dorvevel.homes.R;

public class Schedule_s725_Fragment_ViewBinding implements Unbinder {
  private Schedule_s725_Fragment target;

  /**
   * Kept so that unbind can still remove the listeners after the fragment's own fields have been
   * cleared.
   */
  private View tabRb1View;

  private View tabRb2View;

  private View tabRb3View;

  public Schedule_s725_Fragment_ViewBinding(final Schedule_s725_Fragment target, View source) {
    this.target = target;

    target.scheduleNameTv = Utils.findRequiredViewAsType(source, R.id.schedule_name_tv, "field 'scheduleNameTv'", TextView.class);
    View view;
    // The button is fetched once as a plain View, then cast for the field and used to register the
    // listener, so both refer to the same object.
    view = Utils.findRequiredView(source, R.id.tab_rb_1, "field 'tabRb1' and method 'onCheckedChanged'");
    target.tabRb1 = Utils.castView(view, R.id.tab_rb_1, "field 'tabRb1'", RadioButton.class);
    tabRb1View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.tabRl1 = Utils.findRequiredViewAsType(source, R.id.tab_rl_1, "field 'tabRl1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tab_rb_2, "field 'tabRb2' and method 'onCheckedChanged'");
    target.tabRb2 = Utils.castView(view, R.id.tab_rb_2, "field 'tabRb2'", RadioButton.class);
    tabRb2View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.tabRl2 = Utils.findRequiredViewAsType(source, R.id.tab_rl_2, "field 'tabRl2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tab_rb_3, "field 'tabRb3' and method 'onCheckedChanged'");
    target.tabRb3 = Utils.castView(view, R.id.tab_rb_3, "field 'tabRb3'", RadioButton.class);
    tabRb3View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.tabRl3 = Utils.findRequiredViewAsType(source, R.id.tab_rl_3, "field 'tabRl3'", RelativeLayout.class);
    target.weekRl = Utils.findRequiredViewAsType(source, R.id.week_rl, "field 'weekRl'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
  }

  @Override
  public void unbind() {
    Schedule_s725_Fragment target = this.target;
    // A second unbind fails here, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment no longer holds these views; freshenscheduleTitle
    // checks scheduleNameTv for null and then does nothing.
    target.scheduleNameTv = null;
    target.tabRb1 = null;
    target.tabRl1 = null;
    target.tabRb2 = null;
    target.tabRl2 = null;
    target.tabRb3 = null;
    target.tabRl3 = null;
    target.weekRl = null;
    target.viewPager = null;
    target.lineView = null;

    ((CompoundButton) tabRb1View).setOnCheckedChangeListener(null);
    // Each listener is removed before its stored reference is dropped, so check changes on the old
    // buttons no longer reach the fragment.
    tabRb1View = null;
    ((CompoundButton) tabRb2View).setOnCheckedChangeListener(null);
    tabRb2View = null;
    ((CompoundButton) tabRb3View).setOnCheckedChangeListener(null);
    tabRb3View = null;
  }
}

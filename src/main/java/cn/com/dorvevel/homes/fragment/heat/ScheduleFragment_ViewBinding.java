/*
 * Binds the weekly schedule screen's views to ScheduleFragment with ButterKnife. Seven day-tab
 * radio buttons each forward checked changes to one shared onCheckedChanged. The pager, the week
 * row, seven tab containers, the name label and a line view are stored without listeners. The tab
 * buttons get no click listener, so only state changes reach the fragment. unbind clears every
 * field, detaches the seven listeners and throws if called twice.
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

public class ScheduleFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbound; unbind checks it first.
   */
  private ScheduleFragment target;

  /**
   * The seven tab buttons are kept here because unbind still needs them after the fragment's
   * fields are nulled.
   */
  private View viewTabRb1;

  private View viewTabRb2;

  private View viewTabRb3;

  private View viewTabRb4;

  private View viewTabRb5;

  private View viewTabRb6;

  private View viewTabRb7;

  /**
   * Every lookup is required, so source must contain all of these ids; a missing one aborts the
   * constructor partway, with earlier fields already set.
   */
  public ScheduleFragment_ViewBinding(final ScheduleFragment target, View source) {
    this.target = target;

    View view;
    target.scheduleNameTv = Utils.findRequiredViewAsType(source, R.id.schedule_name_tv, "field 'scheduleNameTv'", TextView.class);
    // All seven tabs share onCheckedChanged, which receives the button and its new checked state
    // to identify the tab; checking a tab from code also triggers it.
    view = Utils.findRequiredView(source, R.id.tab_rb_1, "field 'tabRb1' and method 'onCheckedChanged'");
    target.tabRb1 = Utils.castView(view, R.id.tab_rb_1, "field 'tabRb1'", RadioButton.class);
    viewTabRb1 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // The remaining tabs repeat this wiring with their own ids, fields and holder fields.
    view = Utils.findRequiredView(source, R.id.tab_rb_2, "field 'tabRb2' and method 'onCheckedChanged'");
    target.tabRb2 = Utils.castView(view, R.id.tab_rb_2, "field 'tabRb2'", RadioButton.class);
    viewTabRb2 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_rb_3, "field 'tabRb3' and method 'onCheckedChanged'");
    target.tabRb3 = Utils.castView(view, R.id.tab_rb_3, "field 'tabRb3'", RadioButton.class);
    viewTabRb3 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_rb_4, "field 'tabRb4' and method 'onCheckedChanged'");
    target.tabRb4 = Utils.castView(view, R.id.tab_rb_4, "field 'tabRb4'", RadioButton.class);
    viewTabRb4 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_rb_5, "field 'tabRb5' and method 'onCheckedChanged'");
    target.tabRb5 = Utils.castView(view, R.id.tab_rb_5, "field 'tabRb5'", RadioButton.class);
    viewTabRb5 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_rb_6, "field 'tabRb6' and method 'onCheckedChanged'");
    target.tabRb6 = Utils.castView(view, R.id.tab_rb_6, "field 'tabRb6'", RadioButton.class);
    viewTabRb6 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_rb_7, "field 'tabRb7' and method 'onCheckedChanged'");
    target.tabRb7 = Utils.castView(view, R.id.tab_rb_7, "field 'tabRb7'", RadioButton.class);
    viewTabRb7 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // viewPager is bound by id only; nothing here links it to the tab buttons.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // castView throws IllegalStateException if the layout declares week_rl as anything other than
    // a LinearLayout.
    target.weekRl = Utils.findRequiredViewAsType(source, R.id.week_rl, "field 'weekRl'", LinearLayout.class);
    // The tab containers are separate from the radio buttons and carry no listeners.
    target.tabRl1 = Utils.findRequiredViewAsType(source, R.id.tab_rl_1, "field 'tabRl1'", RelativeLayout.class);
    target.tabRl2 = Utils.findRequiredViewAsType(source, R.id.tab_rl_2, "field 'tabRl2'", RelativeLayout.class);
    target.tabRl3 = Utils.findRequiredViewAsType(source, R.id.tab_rl_3, "field 'tabRl3'", RelativeLayout.class);
    target.tabRl4 = Utils.findRequiredViewAsType(source, R.id.tab_rl_4, "field 'tabRl4'", RelativeLayout.class);
    target.tabRl5 = Utils.findRequiredViewAsType(source, R.id.tab_rl_5, "field 'tabRl5'", RelativeLayout.class);
    target.tabRl6 = Utils.findRequiredViewAsType(source, R.id.tab_rl_6, "field 'tabRl6'", RelativeLayout.class);
    target.tabRl7 = Utils.findRequiredViewAsType(source, R.id.tab_rl_7, "field 'tabRl7'", RelativeLayout.class);
    // lineView is taken as a plain View, so any widget type with that id satisfies the binding.
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
  }

  @Override
  public void unbind() {
    ScheduleFragment target = this.target;
    // A second unbind throws here instead of failing on the nulled fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the fragment from holding the old view tree after its view is
    // destroyed.
    target.scheduleNameTv = null;
    target.tabRb1 = null;
    target.tabRb2 = null;
    target.tabRb3 = null;
    target.tabRb4 = null;
    target.tabRb5 = null;
    target.tabRb6 = null;
    target.tabRb7 = null;
    target.viewPager = null;
    target.weekRl = null;
    target.tabRl1 = null;
    target.tabRl2 = null;
    target.tabRl3 = null;
    target.tabRl4 = null;
    target.tabRl5 = null;
    target.tabRl6 = null;
    target.tabRl7 = null;
    target.lineView = null;

    ((CompoundButton) viewTabRb1).setOnCheckedChangeListener(null);
    // With its listener gone, the tab view no longer holds the fragment through the anonymous
    // class, and this reference is dropped too.
    viewTabRb1 = null;
    ((CompoundButton) viewTabRb2).setOnCheckedChangeListener(null);
    viewTabRb2 = null;
    ((CompoundButton) viewTabRb3).setOnCheckedChangeListener(null);
    viewTabRb3 = null;
    ((CompoundButton) viewTabRb4).setOnCheckedChangeListener(null);
    viewTabRb4 = null;
    ((CompoundButton) viewTabRb5).setOnCheckedChangeListener(null);
    viewTabRb5 = null;
    ((CompoundButton) viewTabRb6).setOnCheckedChangeListener(null);
    viewTabRb6 = null;
    ((CompoundButton) viewTabRb7).setOnCheckedChangeListener(null);
    viewTabRb7 = null;
  }
}

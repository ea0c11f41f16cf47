/*
 * Binds HeatFragment_S725_Activity's tab strip from a root view onto its mTabLayout field and
 * clears that field on unbind, after the base binding has handled the shared toolbar views.
 */
package cn.com.dorvevel.homes.activity.heat;

import android.view.View;

import butterknife.internal.Utils;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity_ViewBinding;

import com.google.android.material.tabs.TabLayout;

public class HeatFragment_S725_Activity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private HeatFragment_S725_Activity target;

  public HeatFragment_S725_Activity_ViewBinding(HeatFragment_S725_Activity target) {
    // The root is the window's decor view, so the whole window is searched for the id.
    this(target, target.getWindow().getDecorView());
  }

  public HeatFragment_S725_Activity_ViewBinding(final HeatFragment_S725_Activity target, View source) {
    super(target, source);

    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    HeatFragment_S725_Activity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;

    super.unbind();
  }
}

/*
 * Binds the view with id tabs to HeatFragmentActivity.mTabLayout after the base toolbar bindings,
 * and clears it again in unbind.
 */
package cn.com.dorvevel.homes.activity.heat;

import android.view.View;

import butterknife.internal.Utils;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity_ViewBinding;

import com.google.android.material.tabs.TabLayout;

public class HeatFragmentActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
    private HeatFragmentActivity target;

    public HeatFragmentActivity_ViewBinding(HeatFragmentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HeatFragmentActivity_ViewBinding(HeatFragmentActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        HeatFragmentActivity target = this.target;
        // A second unbind throws. The field is cleared before the base bindings are released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;

        super.unbind();
    }
}

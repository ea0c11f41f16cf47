/*
 * Connects HomeActivity's annotated fields to views found by id under a source view, and routes
 * clicks on the settings and avatar images to HomeActivity.onClick. The one-argument constructor
 * uses the window's decor view as the source, so the layout must already be set. Required lookups
 * throw when an id is missing or has the wrong type. unbind nulls the fields and removes the click
 * listeners kept in the two view fields, and it may be called only once.
 */
package cn.com.dorvevel.homes.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity_ViewBinding;

public class HomeActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
    private HomeActivity target;

    /**
     * Kept so unbind can remove the click listeners from exactly the views they were set on.
     */
    private View view7f09031e;
    private View view7f090187;

    public HomeActivity_ViewBinding(HomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);

        View view = Utils.findRequiredView(source, R.id.systemSetting_iv, "field 'imageView' and method 'onClick'");
        target.imageView = Utils.castView(view, R.id.systemSetting_iv, "field 'imageView'", ImageView.class);
        view7f09031e = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one burst of clicks reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View view2 = Utils.findRequiredView(source, R.id.head_portrait_iv, "field 'portraitIv' and method 'onClick'");
        target.portraitIv = Utils.castView(view2, R.id.head_portrait_iv, "field 'portraitIv'", ImageView.class);
        view7f090187 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.accountTv = Utils.findRequiredViewAsType(source, R.id.display_account_tv, "field 'accountTv'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // Clearing target first makes a second unbind fail instead of touching views that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.recyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.imageView = null;
        target.portraitIv = null;
        target.accountTv = null;

        view7f09031e.setOnClickListener(null);
        view7f09031e = null;
        view7f090187.setOnClickListener(null);
        view7f090187 = null;

        // The parent's bindings are released after this class's own fields are cleared.
        super.unbind();
    }
}

/*
 * Attaches AboutActivity's view fields to the views of its layout and routes taps on the update
 * row to the activity's onClick. The constructor lets the base class bind its own views first,
 * then fills each field here. unbind clears them, detaches the click listener and only then
 * unbinds the base class. The binding holds the activity until unbind runs.
 */
package cn.com.dorvevel.homes.activity.app_setting;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity_ViewBinding;

public class AboutActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private AboutActivity target;

  private View aboutUpdateRlView;

  /**
   * Uses the window's decor view as the root for every lookup below.
   */
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so a layout change shows up at bind time rather than later as a null.
    target.loginRl = Utils.findRequiredViewAsType(source, R.id.login_rl, "field 'loginRl'", RelativeLayout.class);
    target.aboutAppName = Utils.findRequiredViewAsType(source, R.id.about_app_name, "field 'aboutAppName'", TextView.class);
    target.aboutAppVersion = Utils.findRequiredViewAsType(source, R.id.about_app_version, "field 'aboutAppVersion'", TextView.class);
    target.about_download_tv = Utils.findRequiredViewAsType(source, R.id.about_download_tv, "field 'about_download_tv'", TextView.class);
    target.about_describe = Utils.findRequiredViewAsType(source, R.id.about_describe, "field 'about_describe'", TextView.class);
    target.about_load_title = Utils.findRequiredViewAsType(source, R.id.about_load_title, "field 'about_load_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_update_rl, "field 'aboutUpdateRl' and method 'onClick'");
    target.aboutUpdateRl = Utils.castView(view, R.id.about_update_rl, "field 'aboutUpdateRl'", RelativeLayout.class);
    // Kept apart from the field so unbind can still detach the listener after the activity's field
    // has been nulled.
    aboutUpdateRlView = view;
    // The debouncing listener ignores further taps until the first one has been handled, so a fast
    // double tap on the update row reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.downloadProgress = Utils.findRequiredViewAsType(source, R.id.downloadProgress, "field 'downloadProgress'", ProgressBar.class);
    target.about_load_prompt_rl = Utils.findRequiredViewAsType(source, R.id.about_load_prompt_rl, "field 'about_load_prompt_rl'", RelativeLayout.class);
    target.about_percentage = Utils.findRequiredViewAsType(source, R.id.about_percentage, "field 'about_percentage'", TextView.class);
    target.about_file_length = Utils.findRequiredViewAsType(source, R.id.about_file_length, "field 'about_file_length'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginRl = null;
    target.aboutAppName = null;
    target.aboutAppVersion = null;
    target.about_download_tv = null;
    target.about_describe = null;
    target.about_load_title = null;
    target.aboutUpdateRl = null;
    target.downloadProgress = null;
    target.about_load_prompt_rl = null;
    target.about_percentage = null;
    target.about_file_length = null;

    aboutUpdateRlView.setOnClickListener(null);
    aboutUpdateRlView = null;

    // The base class's bindings are released last, after this class's own.
    super.unbind();
  }
}

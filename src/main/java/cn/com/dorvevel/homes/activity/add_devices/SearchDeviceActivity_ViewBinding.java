/*
 * Wires SearchDeviceActivity's fields to the views of its layout by id and routes taps on four of
 * them to the activity's onClick(View). The constructor looks each view up once, and a lookup
 * fails at once, naming the quoted field, if an id is missing or its view is not of the given
 * class. The four clickable views are also kept in this binding so that unbind(), which may run
 * only once, can detach their listeners and clear every view field of the activity before handing
 * over to the base binding.
 */
package cn.com.dorvevel.homes.activity.add_devices;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity_ViewBinding;
import cn.com.dorvevel.homes.view.SeekArc;

public class SearchDeviceActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  /**
   * The bound activity; set to null by unbind(), which is how a second unbind() is detected.
   */
  private SearchDeviceActivity target;

  /**
   * Kept only so unbind() can remove the cancel button's click listener; the same holds for the
   * three view fields below.
   */
  private View viewCancelConfig;

  private View viewBottomPicBt;

  private View viewFailureYes;

  private View viewFailureNo;

  /**
   * Binds against the whole window through its decor view, so the content view must already be set
   * when this runs.
   */
  public SearchDeviceActivity_ViewBinding(SearchDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchDeviceActivity_ViewBinding(final SearchDeviceActivity target, View source) {
    // The base binding handles its own fields first; its unbind() is called last.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel_config, "field 'mCancel' and method 'onClick'");
    target.mCancel = Utils.castView(view, R.id.cancel_config, "field 'mCancel'", Button.class);
    viewCancelConfig = view;
    // DebouncingOnClickListener drops further clicks until the main thread has finished the one in
    // progress, so a double tap reaches onClick once. All four click targets share target.onClick
    // and are told apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain lookups for views the activity only reads or changes; they get no listener, so this
    // binding keeps no reference of its own to them.
    target.rlSearchStart = Utils.findRequiredViewAsType(source, R.id.search_start_title_rl, "field 'rlSearchStart'", RelativeLayout.class);
    target.rlSearchFail = Utils.findRequiredViewAsType(source, R.id.search_fail_title_rl, "field 'rlSearchFail'", RelativeLayout.class);
    target.llSearchFail = Utils.findRequiredViewAsType(source, R.id.search_fail_btn_ll, "field 'llSearchFail'", LinearLayout.class);
    target.mCenterImage = Utils.findRequiredViewAsType(source, R.id.centerImage, "field 'mCenterImage'", ImageView.class);
    target.connectFailureTv = Utils.findRequiredViewAsType(source, R.id.connect_failure_tv, "field 'connectFailureTv'", TextView.class);
    target.failurePromptPwd = Utils.findRequiredViewAsType(source, R.id.failure_prompt_pwd, "field 'failurePromptPwd'", TextView.class);
    target.failurePromptRange = Utils.findRequiredViewAsType(source, R.id.failure_prompt_range, "field 'failurePromptRange'", TextView.class);
    target.rbStep1 = Utils.findRequiredViewAsType(source, R.id.binding_step_1, "field 'rbStep1'", RadioButton.class);
    target.rbStep2 = Utils.findRequiredViewAsType(source, R.id.binding_step_2, "field 'rbStep2'", RadioButton.class);
    target.rbStep3 = Utils.findRequiredViewAsType(source, R.id.binding_step_3, "field 'rbStep3'", RadioButton.class);
    target.pbStep1 = Utils.findRequiredViewAsType(source, R.id.binding_pb_1, "field 'pbStep1'", ProgressBar.class);
    target.pbStep2 = Utils.findRequiredViewAsType(source, R.id.binding_pb_2, "field 'pbStep2'", ProgressBar.class);
    target.pbStep3 = Utils.findRequiredViewAsType(source, R.id.binding_pb_3, "field 'pbStep3'", ProgressBar.class);
    target.connect_message = Utils.findRequiredViewAsType(source, R.id.connect_message, "field 'connect_message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_pic_bt, "field 'bottomPicBt' and method 'onClick'");
    target.bottomPicBt = Utils.castView(view, R.id.bottom_pic_bt, "field 'bottomPicBt'", Button.class);
    viewBottomPicBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.failure_yes, "field 'failureYes' and method 'onClick'");
    target.failureYes = Utils.castView(view, R.id.failure_yes, "field 'failureYes'", Button.class);
    viewFailureYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.failure_no, "field 'failureNo' and method 'onClick'");
    target.failureNo = Utils.castView(view, R.id.failure_no, "field 'failureNo'", Button.class);
    viewFailureNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.seekArc, "field 'mSearchView'", SeekArc.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.seekArcProgress, "field 'tvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchDeviceActivity target = this.target;
    // A second unbind() throws here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above treats the binding as used even if a later
    // step throws.
    this.target = null;

    target.mCancel = null;
    target.rlSearchStart = null;
    target.rlSearchFail = null;
    target.llSearchFail = null;
    target.mCenterImage = null;
    target.connectFailureTv = null;
    target.failurePromptPwd = null;
    target.failurePromptRange = null;
    target.rbStep1 = null;
    target.rbStep2 = null;
    target.rbStep3 = null;
    target.pbStep1 = null;
    target.pbStep2 = null;
    target.pbStep3 = null;
    target.connect_message = null;
    target.bottomPicBt = null;
    target.failureYes = null;
    target.failureNo = null;
    target.mSearchView = null;
    target.tvProgress = null;

    // The anonymous listeners capture the activity, so they are removed to stop the views holding
    // on to it after unbinding.
    viewCancelConfig.setOnClickListener(null);
    viewCancelConfig = null;
    viewBottomPicBt.setOnClickListener(null);
    viewBottomPicBt = null;
    viewFailureYes.setOnClickListener(null);
    viewFailureYes = null;
    viewFailureNo.setOnClickListener(null);
    viewFailureNo = null;

    // Called after this class's own fields are cleared, so the base clears its fields last.
    super.unbind();
  }
}

/*
 * Looks up ConnectFailureActivity's three text views and two buttons in a root view and sends both
 * buttons' clicks to the activity's onClick(View). It implements Unbinder directly, with no base
 * binding, matching an activity that extends AppCompatActivity rather than the toolbar base. The
 * button views are kept in fields so unbind can remove their listeners.
 */
package cn.com.dorvevel.homes.activity.add_devices;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dorvevel.homes.R;

public class ConnectFailureActivity_ViewBinding implements Unbinder {
  private ConnectFailureActivity target;

  private View failureNoView;
  private View failureYesView;

  public ConnectFailureActivity_ViewBinding(ConnectFailureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConnectFailureActivity_ViewBinding(final ConnectFailureActivity target, View source) {
    this.target = target;

    View view;
    target.connectFailureTv = Utils.findRequiredViewAsType(source, R.id.connect_failure_tv, "field 'connectFailureTv'", TextView.class);
    target.failurePromptPwd = Utils.findRequiredViewAsType(source, R.id.failure_prompt_pwd, "field 'failurePromptPwd'", TextView.class);
    target.failurePromptRange = Utils.findRequiredViewAsType(source, R.id.failure_prompt_range, "field 'failurePromptRange'", TextView.class);
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.failure_no, "field 'failureNo' and method 'onClick'");
    target.failureNo = Utils.castView(view, R.id.failure_no, "field 'failureNo'", Button.class);
    failureNoView = view;
    // The debouncing listener filters rapid repeat clicks before passing them to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.failure_yes, "field 'failureYes' and method 'onClick'");
    target.failureYes = Utils.castView(view, R.id.failure_yes, "field 'failureYes'", Button.class);
    failureYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConnectFailureActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.connectFailureTv = null;
    target.failurePromptPwd = null;
    target.failurePromptRange = null;
    target.failureNo = null;
    target.failureYes = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity.
    failureNoView.setOnClickListener(null);
    failureNoView = null;
    failureYesView.setOnClickListener(null);
    failureYesView = null;
  }
}

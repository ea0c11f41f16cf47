/*
 * Binds ConnectSuccessActivity's button and message text view on top of the toolbar base binding
 * and sends button clicks to the activity's no-argument onClick. The button view is kept so unbind
 * can remove its listener.
 */
package cn.com.dorvevel.homes.activity.add_devices;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity_ViewBinding;

public class ConnectSuccessActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private ConnectSuccessActivity target;

  private View bottomPicBtView;

  public ConnectSuccessActivity_ViewBinding(ConnectSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConnectSuccessActivity_ViewBinding(final ConnectSuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The id must exist in the layout, or this throws with the quoted field and method names.
    view = Utils.findRequiredView(source, R.id.bottom_pic_bt, "field 'bottomPicBt' and method 'onClick'");
    target.bottomPicBt = Utils.castView(view, R.id.bottom_pic_bt, "field 'bottomPicBt'", Button.class);
    bottomPicBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target's onClick takes no view, so the clicked view is dropped here.
        target.onClick();
      }
    });
    target.connect_message = Utils.findRequiredViewAsType(source, R.id.connect_message, "field 'connect_message'", TextView.class);
  }

  @Override
  public void unbind() {
    ConnectSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the null check.
    this.target = null;

    target.bottomPicBt = null;
    target.connect_message = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    bottomPicBtView.setOnClickListener(null);
    bottomPicBtView = null;

    // The base binding's fields are cleared last, after this class's own.
    super.unbind();
  }
}

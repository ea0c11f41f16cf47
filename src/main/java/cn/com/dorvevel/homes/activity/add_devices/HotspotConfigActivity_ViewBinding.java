/*
 * Binds HotspotConfigActivity's checkbox, next button and hotspot hint view after the toolbar base
 * binding and sends next-button clicks to the activity's onClick(View). Only the button gets a
 * listener here; the checkbox listener is set by the activity itself. The button view is kept so
 * unbind can detach it.
 */
package cn.com.dorvevel.homes.activity.add_devices;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity_ViewBinding;

public class HotspotConfigActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private HotspotConfigActivity target;

  private View nextBtnView;

  public HotspotConfigActivity_ViewBinding(HotspotConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HotspotConfigActivity_ViewBinding(final HotspotConfigActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mAgreeCb = Utils.findRequiredViewAsType(source, R.id.agree_cb, "field 'mAgreeCb'", CheckBox.class);
    // The id must exist in the layout, or this throws with the quoted field and method names.
    view = Utils.findRequiredView(source, R.id.content_next_btn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.content_next_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is forwarded so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    target.closeHotspot = Utils.findRequiredViewAsType(source, R.id.close_hotspot, "field 'closeHotspot'", TextView.class);
  }

  @Override
  public void unbind() {
    HotspotConfigActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAgreeCb = null;
    target.nextBtn = null;
    target.closeHotspot = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}

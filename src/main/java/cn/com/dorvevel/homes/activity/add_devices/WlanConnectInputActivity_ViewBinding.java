/*
 * Binds WlanConnectInputActivity's twelve views by id and connects two kinds of events. Taps on
 * the next button and on the Wi-Fi picker go to onClick(View) through a debouncing listener. The
 * two setup-mode radio buttons and the two check boxes report every change of state to
 * onCheckedChanged(CompoundButton, boolean). The six views with listeners are kept in this binding
 * for unbind(), which runs once, removes every listener, clears each field of the activity and
 * then calls the base binding.
 */
package cn.com.dorvevel.homes.activity.add_devices;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity_ViewBinding;

public class WlanConnectInputActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private WlanConnectInputActivity target;

  /**
   * There is one field for each view that got a listener; unbind() uses them only to remove those
   * listeners.
   */
  private View viewContentNextBtn;

  private View viewQuickConfig;

  private View viewHotspotConfig;

  private View viewCbLaws;

  private View viewSelectWifiIb;

  private View viewNextRecordPwdRb;

  public WlanConnectInputActivity_ViewBinding(WlanConnectInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WlanConnectInputActivity_ViewBinding(final WlanConnectInputActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The next button's field is named buttomPicBt although its id is content_next_btn; the quoted
    // name is what a failed lookup reports.
    view = Utils.findRequiredView(source, R.id.content_next_btn, "field 'buttomPicBt' and method 'onClick'");
    target.buttomPicBt = Utils.castView(view, R.id.content_next_btn, "field 'buttomPicBt'", Button.class);
    viewContentNextBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Checked-change listeners are not debounced, and on Android they fire for changes made in
    // code as well as by the user, so onCheckedChanged may run while the activity sets these
    // buttons itself. The cast is needed because View has no setOnCheckedChangeListener.
    view = Utils.findRequiredView(source, R.id.quick_config, "field 'mConfigQuickBtn' and method 'onCheckedChanged'");
    target.mConfigQuickBtn = Utils.castView(view, R.id.quick_config, "field 'mConfigQuickBtn'", RadioButton.class);
    viewQuickConfig = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The button and its new state are both passed on, so one handler can serve all four
        // compound buttons and tell them apart by the button.
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotspot_config, "field 'mConfigHotspot' and method 'onCheckedChanged'");
    target.mConfigHotspot = Utils.castView(view, R.id.hotspot_config, "field 'mConfigHotspot'", RadioButton.class);
    viewHotspotConfig = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // The check box with id cbLaws is bound to the field switchPwd.
    view = Utils.findRequiredView(source, R.id.cbLaws, "field 'switchPwd' and method 'onCheckedChanged'");
    target.switchPwd = Utils.castView(view, R.id.cbLaws, "field 'switchPwd'", CheckBox.class);
    viewCbLaws = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.wifiTopRl = Utils.findRequiredViewAsType(source, R.id.wifi_top_rl, "field 'wifiTopRl'", RelativeLayout.class);
    // wifiNameTv must be an EditText in the layout; castView fails for any other class.
    target.wifiNameTv = Utils.findRequiredViewAsType(source, R.id.wifi_name_tv, "field 'wifiNameTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.select_wifi_ib, "field 'selectWifiIb' and method 'onClick'");
    target.selectWifiIb = Utils.castView(view, R.id.select_wifi_ib, "field 'selectWifiIb'", ImageButton.class);
    viewSelectWifiIb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wifiPwdEt = Utils.findRequiredViewAsType(source, R.id.wifi_pwd_et, "field 'wifiPwdEt'", EditText.class);
    target.wifiNameRl = Utils.findRequiredViewAsType(source, R.id.wifi_name_rl, "field 'wifiNameRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.next_record_pwd_rb, "field 'recordPwdRb' and method 'onCheckedChanged'");
    target.recordPwdRb = Utils.castView(view, R.id.next_record_pwd_rb, "field 'recordPwdRb'", CheckBox.class);
    viewNextRecordPwdRb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.ap_tip = Utils.findRequiredViewAsType(source, R.id.ap_tip, "field 'ap_tip'", TextView.class);
    target.scanWifiNetworkBg = Utils.findRequiredViewAsType(source, R.id.scan_wifi_network_bg, "field 'scanWifiNetworkBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    WlanConnectInputActivity target = this.target;
    // A second unbind() throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttomPicBt = null;
    target.mConfigQuickBtn = null;
    target.mConfigHotspot = null;
    target.switchPwd = null;
    target.wifiTopRl = null;
    target.wifiNameTv = null;
    target.selectWifiIb = null;
    target.wifiPwdEt = null;
    target.wifiNameRl = null;
    target.recordPwdRb = null;
    target.ap_tip = null;
    target.scanWifiNetworkBg = null;

    // Click listeners are removed with setOnClickListener, and the four compound buttons with
    // setOnCheckedChangeListener after the same cast as in the constructor, so no view keeps a
    // reference to the activity through its listener.
    viewContentNextBtn.setOnClickListener(null);
    viewContentNextBtn = null;
    ((CompoundButton) viewQuickConfig).setOnCheckedChangeListener(null);
    viewQuickConfig = null;
    ((CompoundButton) viewHotspotConfig).setOnCheckedChangeListener(null);
    viewHotspotConfig = null;
    ((CompoundButton) viewCbLaws).setOnCheckedChangeListener(null);
    viewCbLaws = null;
    viewSelectWifiIb.setOnClickListener(null);
    viewSelectWifiIb = null;
    ((CompoundButton) viewNextRecordPwdRb).setOnCheckedChangeListener(null);
    viewNextRecordPwdRb = null;

    // Called last, so the base binding clears its fields after this class's.
    super.unbind();
  }
}

package cn.com.dorvevel.homes.activity.add_devices.ap;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.activity.add_devices.HotspotConfigActivity;
import cn.com.dorvevel.homes.base.BaseToolBarActivity;

/**
 * The steps of the hotspot (AP) setup: put the thermostat into AP mode, then turn on the phone's
 * hotspot. The Wi-Fi name, password and code go on to HotspotConfigActivity.
 */
public class DeviceConfiStepApActivity extends BaseToolBarActivity {

    @BindView(R.id.ap_next_btn)
    Button nextBtn;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_device_config_step_ap;
    }

    @Override
    protected void setTitleText() {
        zjTitle.setText(R.string.ap_step_title);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void clickNavigation(View view) {
        finish();
    }

    @OnClick(R.id.ap_next_btn)
    public void onClick() {
        Intent intent = getIntent();
        intent.setClass(this, HotspotConfigActivity.class);
        startActivity(intent);
    }
}

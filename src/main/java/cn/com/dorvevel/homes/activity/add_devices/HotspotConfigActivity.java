/*
 * Guides setup through the phone's own hotspot: the next button is enabled only while the
 * agreement box is checked. Pressing it checks that the hotspot is on and that mobile data is in
 * use, then opens SearchDeviceActivity with ap_config set to true and the incoming QR code, SSID
 * and password passed along. onCreate creates WifiUtils and the checkbox listener. onResume, below
 * Android O, tries to switch the hotspot on itself and otherwise shows a manual hint, then syncs
 * the button with the checkbox.
 */
package cn.com.dorvevel.homes.activity.add_devices;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity;
import cn.com.dorvevel.homes.utils.WifiUtils;

public class HotspotConfigActivity extends BaseToolBarActivity {

    @BindView(R.id.agree_cb)
    CheckBox mAgreeCb;
    @BindView(R.id.content_next_btn)
    Button nextBtn;
    @BindView(R.id.close_hotspot)
    TextView closeHotspot;

    WifiUtils mWifiUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar divider from the base class is hidden on this screen.
        divider.setVisibility(View.GONE);

        // mWifiUtils must exist before onResume, which runs after onCreate and uses it.
        mWifiUtils = new WifiUtils(this);

        // The listener only reacts to changes; onResume covers the state when the screen is shown
        // again.
        mAgreeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    nextBtn.setEnabled(true);
                }else {
                    nextBtn.setEnabled(false);
                }
            }
        });
    }

    @OnClick(R.id.content_next_btn)
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.content_next_btn:
                startActivity();
                break;
            default:
                break;
        }
    }

    private void startActivity() {
        // The received intent is reused, so its existing extras remain and mExtras is merged over
        // them.
        Intent intent = getIntent();
        Bundle mExtras = new Bundle();
        // The hotspot check runs first, then the network check; each failure shows a toast and
        // stays on this screen.
        if (!(mWifiUtils.isWifiApEnabled())){
            showToast(R.string.hosopt_please_hotspot);
            return;
        }
        if (!WifiUtils.is2G3G4G(this)){
            showToast(R.string.hosopt_please_2g3g4g);
            return;
        }
        // With no extras these three keys are not set; when extras exist, a missing key becomes an
        // empty string.
        if (getIntent().getExtras()!=null){
            mExtras.putString("QR_Code", getIntent().getExtras().getString("QR_Code", ""));
            mExtras.putString("SSId", getIntent().getExtras().getString("SSId", ""));
            mExtras.putString("wifi_pwd", getIntent().getExtras().getString("wifi_pwd", ""));
        }
        mExtras.putBoolean("ap_config",true);
        intent.putExtras(mExtras);
        // setClass retargets the reused intent to the search screen.
        intent.setClass(this, SearchDeviceActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Below API 26 the app turns the hotspot on itself; on O and later it only changes the
        // hint text.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            closeHotspot.setText(R.string.hotspot_close_hosopt);
            mWifiUtils.openWifiHotspot();
        }else {
            closeHotspot.setText(R.string.hotspot_manually_close);
        }
        // The button is synced here because the checkbox may be restored checked without its
        // listener firing.
        if (mAgreeCb.isChecked()){
            nextBtn.setEnabled(true);
        }else {
            nextBtn.setEnabled(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void setTitleText() {
        // The toolbar title is left empty on this screen.
        zjTitle.setText("");
    }

    @Override
    protected void clickNavigation(View view) {
        finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_hotspot_config;
    }

    @Override
    protected void initData() {

    }
}

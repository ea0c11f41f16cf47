/*
 * Confirms a device was configured and returns to HeatDevicesListActivity from the button or the
 * back key. The message shows the "gatewayId" extra followed by "00", a newline and the success
 * string. The toolbar hooks and initData are left empty.
 */
package cn.com.dorvevel.homes.activity.add_devices;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.activity.HeatDevicesListActivity;
import cn.com.dorvevel.homes.base.BaseToolBarActivity;

public class ConnectSuccessActivity extends BaseToolBarActivity {

    @BindView(R.id.bottom_pic_bt)
    Button bottomPicBt;
    @BindView(R.id.connect_message)
    TextView connect_message;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent mintent = getIntent();
        String GatewayId = mintent.getStringExtra("gatewayId");
        // Without the extra the layout's default text stays; with gatewayId "AB12" the text reads
        // "AB1200" then the success string on the next line.
        if (GatewayId != null) {
            connect_message.setText(GatewayId+"00\n"+getString(R.string.config_success));
        }
    }


    @OnClick(R.id.bottom_pic_bt)
    public void onClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        getIntent().getIntExtra("in_SearchDeviceActivity", 0);
        intent.setClass(this, HeatDevicesListActivity.class);
        // CLEAR_TOP closes every screen above an existing HeatDevicesListActivity, dropping the
        // whole add-device flow from the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除目标界面之上的界面
        startActivity(intent);
        // This screen is finished as well, so back cannot return to it.
        finish();
    }

    @Override
    protected void setTitleText() {

    }

    @Override
    protected void clickNavigation(View view) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_connect_success;
    }

    @Override
    protected void initData() {

    }
}

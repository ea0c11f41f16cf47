/*
 * Takes the code the user types, rejects it if it is blank after trimming, and otherwise starts
 * WlanConnectInputActivity with it as QR_Code, passing the in_SearchDeviceActivity extra on
 * unchanged. The label shows the device type chosen by device_type_index.
 */
package cn.com.dorvevel.homes.activity.add_devices;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity;

/**
 * The code printed on the thermostat, typed in; it goes on to the Wi-Fi input as QR_Code. The
 * device type (device_type_index, 0 is "02", 1 is "07") can be chosen on ChoiceDeviceTypeActivity.
 */
public class StripeCodeInputActivity extends BaseToolBarActivity {
    private static final String[] DEVICE_TYPES = {"02", "07"};

    @BindView(R.id.stripe_device_type_tv)
    TextView deviceTypeTv;
    @BindView(R.id.stripe_code_et)
    EditText codeEt;
    @BindView(R.id.stripe_next_btn)
    Button nextBtn;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_stripe_code_input;
    }

    @Override
    protected void setTitleText() {
        zjTitle.setText(R.string.stripe_code_title);
    }

    @Override
    protected void initData() {
        // With no extra the index is 0, so the label shows the first entry of DEVICE_TYPES.
        int index = getIntent().getIntExtra("device_type_index", 0);
        deviceTypeTv.setText(getString(R.string.stripe_device_type, DEVICE_TYPES[index]));
    }

    @Override
    protected void clickNavigation(View view) {
        finish();
    }

    @OnClick({R.id.stripe_device_type_tv, R.id.stripe_next_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.stripe_device_type_tv:
                // Started without extras; this screen's own intent is not forwarded.
                openActivity(ChoiceDeviceTypeActivity.class);
                break;
            case R.id.stripe_next_btn:
                // Trimmed, so a code of only spaces counts as empty and stops here with a toast.
                String code = codeEt.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast(R.string.stripe_code_empty);
                    return;
                }
                Intent intent = new Intent(this, WlanConnectInputActivity.class);
                // Defaults to 0, so the next screen gets whatever value this one was started with.
                intent.putExtra("in_SearchDeviceActivity", getIntent().getIntExtra("in_SearchDeviceActivity", 0));
                intent.putExtra("QR_Code", code);
                startActivity(intent);
                break;
        }
    }
}

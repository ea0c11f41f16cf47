/*
 * Shows why a device connection failed, chosen by the int extra "error_code", and always leads
 * back to WlanConnectInputActivity. onCreate sets the layout, binds the views, then picks the
 * title and which prompt lines stay visible. Both buttons and the back key go through
 * onBackPressed, which brings the Wi-Fi input screen forward and closes this one.
 */
package cn.com.dorvevel.homes.activity.add_devices;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dorvevel.homes.R;

public class ConnectFailureActivity extends AppCompatActivity {

    @BindView(R.id.connect_failure_tv)
    TextView connectFailureTv;
    @BindView(R.id.failure_prompt_pwd)
    TextView failurePromptPwd;
    @BindView(R.id.failure_prompt_range)
    TextView failurePromptRange;
    @BindView(R.id.failure_no)
    Button failureNo;
    @BindView(R.id.failure_yes)
    Button failureYes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_failure);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        // A missing extra yields -1, which matches no case, so the layout's default texts stay as
        // they are.
        int errorCode = getIntent().getIntExtra("error_code", -1);
        switch (errorCode) {
            case 1:
                connectFailureTv.setText(R.string.wifi_fail_titel);
                // INVISIBLE hides the line but keeps its space in the layout, unlike GONE.
                failurePromptPwd.setVisibility(View.INVISIBLE);
                failurePromptRange.setVisibility(View.INVISIBLE);
                break;
            case 2:
                connectFailureTv.setText(R.string.other_user_have_device);
                // Code 2 rewrites the password prompt and hides only the range prompt.
                failurePromptPwd.setText(R.string.wifi_fail_1);
                failurePromptRange.setVisibility(View.INVISIBLE);
                break;
            case 3:
                connectFailureTv.setText(R.string.the_current_bound_device);
                failurePromptPwd.setVisibility(View.INVISIBLE);
                failurePromptRange.setVisibility(View.INVISIBLE);
                break;
            case 4:
                connectFailureTv.setText(R.string.wifi_fail_titel);
                failurePromptPwd.setText(R.string.wifi_fail_11);
                // Code 4 is the only case that keeps both prompt lines visible, with new texts.
                failurePromptRange.setText(R.string.wifi_fail_2);
                break;
        }
    }

    @OnClick({R.id.failure_no, R.id.failure_yes})
    public void onClick(View v) {
        // Both buttons do the same thing; the switch only tells them apart.
        switch (v.getId()) {
            case R.id.failure_no:
                onBackPressed();
                break;
            case R.id.failure_yes:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.setClass(this, WlanConnectInputActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除目标界面之上的界面
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);//设置一个标志，表示所跳转的目标activity位于栈顶时(也就是自己本身)，将不会被再次实例化。改为调用其onNewIntent()
        // Together the two flags reuse an existing WlanConnectInputActivity in the task, closing
        // the screens above it, instead of stacking a new copy.
        startActivity(intent);
        // Finishing here keeps the failure screen out of the back stack in every case.
        finish();
    }
}

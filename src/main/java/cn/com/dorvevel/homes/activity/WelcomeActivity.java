/*
 * Shows a welcome layout for one second, then closes itself and opens LoginActivity. The delayed
 * message 1 drives the switch, and onDestroy removes it so that leaving early never opens the
 * login screen.
 */
package cn.com.dorvevel.homes.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.activity.user.LoginActivity;
import cn.com.dorvevel.homes.base.BaseActivity;

public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Message 1 is the only message posted here; the handler below responds to any message by
        // switching screens.
        handler.sendEmptyMessageDelayed(1, 1 * 1000);

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // finish only marks the activity to close, so openActivity still works afterwards, and
            // the welcome screen is left out of the back stack.
            finish();

            openActivity(LoginActivity.class);

        }
    };

    @Override
    protected void onDestroy() {
        // Removing the pending message stops a destroyed welcome screen from opening LoginActivity
        // a second later.
        handler.removeMessages(1);
        super.onDestroy();
    }

}

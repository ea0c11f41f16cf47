package cn.com.dorvevel.homes.push;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.com.dorvevel.homes.MyApplication;
import cn.com.dorvevel.homes.TestSupport;
import cn.com.dorvevel.homes.bean.ThermostatBean;
import cn.com.dorvevel.homes.utils.ConstantsAPI;

@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

    @Test
    public void aStateChangeOnTheCloudArrivesAsABroadcast() throws Exception {
        Map<?, ?> user = TestSupport.login("user@mail.example", "secret1");
        List<Bundle> received = new ArrayList<>();
        // Registered before connecting, so a broadcast sent right after the connection can't be
        // missed.
        LocalBroadcastManager.getInstance(MyApplication.getInstance()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getBundleExtra(ConstantsAPI.TCP_PUSH_KEY));
            }
        }, new IntentFilter(ConstantsAPI.TCP_UPDATA_DEVICE_MESSAGE));

        TestSupport.connectPush(user);
        // Work mode 5 at 225, a temperature in tenths of a degree, for device 020000000101. The
        // broadcast checked below must echo these values.
        TestSupport.post("setThermostatWorkMode", "token", (String) user.get("token"), "user_id", (String) user.get("id"),
                "device_id", "020000000101", "work_mode", "5", "current_temprature", "225", "duration", "0");
        // until runs the main looper, which is where LocalBroadcastManager delivers, so the
        // receiver only fills while it waits.
        TestSupport.until(() -> !received.isEmpty());

        Bundle bundle = received.get(0);
        assertEquals("2", bundle.getString(ConstantsAPI.TCP_MESSAGE_TYPE));
        ThermostatBean device = bundle.getParcelable(ConstantsAPI.TCP_DEVICE);
        assertEquals("020000000101", device.getDevice_id());
        assertEquals("5", device.getWork_mode());
        assertEquals(225, device.getCurrent_temprature());

        // Emptied so that the next wait ends only on the answer to the message sent below.
        received.clear();
        PushManager.getInstance().sendMessage("&&111020000000101");
        TestSupport.until(() -> !received.isEmpty());
        assertEquals("8", received.get(0).getString(ConstantsAPI.TCP_MESSAGE_TYPE));
        // Closes the channel that connectPush opened.
        PushManager.getInstance().disConnect();
    }
}

/*
 * Feeds push frames to DispatchPushMessage.dispatchMessage and checks the bundles it broadcasts
 * locally for each message type: state, mode, device lists and one day's schedule. dispatch frames
 * a payload with ## and a two-digit hex length. dispatchRaw registers a receiver on the broadcast
 * action and dispatches the frame. It then runs the main looper until idle so the broadcast is
 * delivered, unregisters, and returns the last bundle received or null.
 */
package cn.com.dorvevel.homes.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.com.dorvevel.homes.MyApplication;
import cn.com.dorvevel.homes.bean.ScheduleBean;
import cn.com.dorvevel.homes.bean.ScheduleDayBean;
import cn.com.dorvevel.homes.bean.ThermostatBean;

@RunWith(RobolectricTestRunner.class)
public class DispatchPushMessageTest {
    /**
     * Bundles delivered to the receiver during one dispatch; cleared before each dispatch.
     */
    private final List<Bundle> received = new ArrayList<>();

    private Bundle dispatch(String typeAndFields) {
        // The length counts the whole frame, the payload plus ## and the two length digits: a
        // 14-character payload gives 18, written as 12, and a single hex digit is padded with 0.
        String len = Integer.toHexString(typeAndFields.length() + 4).toUpperCase();
        return dispatchRaw("##" + (len.length() < 2 ? "0" + len : len) + typeAndFields);
    }

    private Bundle dispatchRaw(String frame) {
        Context app = MyApplication.getInstance();
        received.clear();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The dispatched data arrives as the pushKey bundle extra.
                received.add(intent.getBundleExtra("pushKey"));
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter("cn.com.esi.home.tcp.updata"));
        DispatchPushMessage.dispatchMessage(app, frame);
        // Local broadcasts are posted to the main looper, so it is run until idle before received
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        // Only the last broadcast counts; null means the frame produced none.
        return received.isEmpty() ? null : received.get(received.size() - 1);
    }

    @Test
    public void parsesEachFrameFamily() {
        MyApplication.currentControDeId = "";
        PushManager.getInstance().disConnect();
        // state: mode 5, working, 22.5, 2024-03-05 14:30, boost 90 min, programme 1, 4 events, auto 21.0
        Bundle state = dispatch("8" + "020000000101" + "5" + "1" + "2D" + "2403051430" + "05A" + "1" + "4" + "2A");
        // The state frame comes back as message_type 8, with its fields in a ThermostatBean under
        // device.
        assertEquals("8", state.getString("message_type"));
        ThermostatBean device = state.getParcelable("device");
        assertEquals("020000000101", device.getDevice_id());
        assertEquals("5", device.getWork_mode());
        assertEquals(225, device.getCurrent_temprature());
        // The boost start comes back as a full date and time, and the duration in minutes.
        assertEquals("2024/03/05 14:30:00", device.getBoost_start());
        assertEquals(90, device.getBoost_duration());
        assertEquals(210, device.getAutoTemp());

        // The mode frame, type 2, carries mode and boost fields; its boost duration here is 60.
        Bundle mode = dispatch("2" + "020000000101" + "3" + "2D" + "03C" + "2403051430");
        assertEquals("2", mode.getString("message_type"));
        device = mode.getParcelable("device");
        assertEquals("3", device.getWork_mode());
        assertEquals(60, device.getBoost_duration());

        // lists: record index 1, online, working, inside 19.5 (0C3), auto 21.0, type 07 (+ on/off for M)
        Bundle m = dispatch("M" + "0700000001" + "1" + "1" + "1" + "0C3" + "2A" + "07" + "01");
        // M and H frames come back as a list of devices under ListDevice, and the id is the ten
        // characters sent followed by 01.
        ThermostatBean listed = m.<ThermostatBean>getParcelableArrayList("ListDevice").get(0);
        assertEquals("070000000101", listed.getDevice_id());
        assertTrue(listed.isOnline());
        assertEquals(195, listed.getInside_temparature());
        assertEquals("07", listed.getDevice_type());
        Bundle h = dispatch("H" + "0200000001" + "1" + "0" + "1" + "0C3" + "2A" + "02" + "2" + "1" + "1" + "0B4" + "28" + "02");
        // This H frame carries two records, so two devices are listed.
        assertEquals(2, h.getParcelableArrayList("ListDevice").size());

        // a day of 4 periods carries six entries, one of 6 carries eight
        Bundle day4 = dispatch("9" + "020000000101" + "3" + "2A202A202A20" + "0600" + "0800" + "1100" + "1600" + "0600" + "0800");
        // A day frame, type 9 here and type 4 below, comes back as a ScheduleDayBean.
        ScheduleDayBean four = (ScheduleDayBean) day4.getSerializable("ScheduleDayBean");
        assertEquals("9", day4.getString("message_type"));
        assertEquals(3, four.getDay());
        assertEquals(4, four.getCount());
        ScheduleBean first = four.getScheduleBeens().get(0);
        // The first period runs from 360 to 480 at 210.
        assertEquals(360, first.getStartTime());
        assertEquals(480, first.getEndTime());
        assertEquals(210, first.getTargetTemperature());
        Bundle day6 = dispatch("4" + "020000000101" + "1" + "2A202A202A202A20"
                + "0600" + "0800" + "0C00" + "0E00" + "1100" + "1600" + "0600" + "0800");
        ScheduleDayBean six = (ScheduleDayBean) day6.getSerializable("ScheduleDayBean");
        assertEquals(6, six.getCount());
        // Six periods come back as eight entries, and the last entry ends at 1440, midnight.
        assertEquals(8, six.getScheduleBeens().size());
        assertEquals(24 * 60, six.getScheduleBeens().get(7).getEndTime());

        // A hand-built frame whose length field differs from the 12 that dispatch would write for
        // these 18 characters produces no broadcast, so dispatchRaw returns null.
        assertEquals(null, dispatchRaw("##30" + "6" + "020000000101" + "1"));
    }
}

/*
 * Opens the thermostat control screens, standard and S725, as the device list would, and checks
 * two things: their buttons, dialogs and dial change the thermostat's state on the cloud, and
 * changes made on the cloud reach the screen. Each test logs in with push disconnected and opens a
 * screen with an intent built from the device record the cloud returns. It then alternates clicks
 * with polling: untilOnTheCloud waits for a device field to take a value, and TestSupport.until
 * waits for the screen. Every controller is kept in opened so that the @After method can pause,
 * stop and destroy it.
 */
package cn.com.dorvevel.homes.activity.heat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.TestSupport;
import cn.com.dorvevel.homes.bean.ThermostatBean;
import cn.com.dorvevel.homes.fragment.heat.ControlFragment;
import cn.com.dorvevel.homes.fragment.heat.ControlFragmentS725;
import cn.com.dorvevel.homes.net.NetworkHelp;
import cn.com.dorvevel.homes.push.PushManager;
import cn.com.dorvevel.homes.utils.ConstantsAPI;
import cn.com.dorvevel.homes.view.SeekArc;

@RunWith(RobolectricTestRunner.class)
public class ThermostatScreensTest {
    /**
     * Login answer whose token and id auth puts in every request.
     */
    private Map<?, ?> user;
    /**
     * Controllers of the screens opened by the current test, torn down in close.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void login() throws Exception {
        // Drops any push connection left over from an earlier test before logging in.
        PushManager.getInstance().disConnect();
        user = TestSupport.login("user@mail.example", "secret1");
    }

    private String[] auth(String id, String... more) {
        // Puts the three auth pairs ahead of any extra key-value pairs, so auth(id, "mode", "2")
        // yields eight strings: token, user_id, device_id, then mode and 2.
        String[] all = new String[6 + more.length];
        String[] base = {"token", (String) user.get("token"), "user_id", (String) user.get("id"), "device_id", id};
        System.arraycopy(base, 0, all, 0, 6);
        System.arraycopy(more, 0, all, 6, more.length);
        return all;
    }

    /** The device as the stand-in keeps it. */
    private Map<?, ?> device(String id) throws Exception {
        return (Map<?, ?>) ((List<?>) TestSupport.post("getDeviceByDid", auth(id)).get("devices")).get(0);
    }

    /** The intent the list opens a thermostat's screen with. */
    private Intent opening(String id) throws Exception {
        // Round-trips the cloud's map through JSON so that Gson fills ThermostatBean from fields
        // of the same names.
        return new Intent().putExtra("ThermostatBean", new Gson().fromJson(new Gson().toJson(device(id)), ThermostatBean.class));
    }

    /** Opens a thermostat's screen as the list does. */
    private <T extends Activity> T open(Class<T> screen, String id) throws Exception {
        // setup runs the activity through create, start and resume, so the screen has begun its
        // own requests before the test acts.
        ActivityController<T> controller = Robolectric.buildActivity(screen, opening(id)).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void close() {
        // Ends the lifecycle of every screen opened by this test before the next test starts.
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
    }

    private void untilOnTheCloud(String id, String key, Object value) throws Exception {
        TestSupport.until(() -> {
            try {
                // Numeric fields come back as doubles, so callers pass 205.0, while work_mode is
                // compared as a string such as "5".
                return value.equals(device(id).get(key));
            } catch (Exception e) {
                // The supplier cannot throw a checked exception, so a failed request is rethrown
                // unchecked.
                throw new RuntimeException(e);
            }
        });
    }

    private static AlertDialog latestDialog() {
        // The dialogs opened here are cast to the AndroidX AlertDialog so that their buttons can
        // be reached.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void standardScreenSwitchesModesSetsTheTemperatureAndFollowsPush() throws Exception {
        String id = "020000000201";
        // Starts from schedule mode at 200 so that each radio button below causes a change.
        TestSupport.post("setThermostatWorkMode", auth(id, "work_mode", "0", "current_temprature", "200", "duration", "0"));
        HeatFragmentActivity activity = open(HeatFragmentActivity.class, id);
        // Waits until entry 10 of the screen's recordRequestSussSchs is set before clicking
        // anything.
        TestSupport.until(() -> activity.recordRequestSussSchs[10]);

        TestSupport.click(activity.findViewById(R.id.manual_rb));
        // manual_rb, off_rb and schedule_rb store work_mode 5, 4 and 0 in turn.
        untilOnTheCloud(id, "work_mode", "5");
        SeekArc picker = activity.findViewById(R.id.seekArc);
        // The dial must show the cloud's 200 first, so that one plus gives 205.
        TestSupport.until(() -> picker.getCurrentTemp() == 200);
        TestSupport.click(activity.findViewById(R.id.plus));
        untilOnTheCloud(id, "current_temprature", 205.0);
        TestSupport.click(activity.findViewById(R.id.off_rb));
        untilOnTheCloud(id, "work_mode", "4");
        TestSupport.click(activity.findViewById(R.id.schedule_rb));
        untilOnTheCloud(id, "work_mode", "0");
        // The screen's own answer must land before a change made elsewhere is pushed.
        TestSupport.until(() -> activity.getString(R.string.switch_schedule_successfully).equals(ShadowToast.getTextOfLatestToast()));

        // A temperature change that failed on the network leaves the dial to the thermostat again.
        ControlFragment control = (ControlFragment) activity.mFragments.get(0);
        // Marks a temperature change as pending and reports it as failed through the fragment's
        // error callback.
        control.isModifyTemp = true;
        control.onError(NetworkHelp.ERROR_REQUEST, "", ConstantsAPI.RequestCode.MODIFY_SCHEDULE_TEMP, true);
        // A change made on the cloud, mode 5 at 245, must then reach the dial as 24.5℃ and check
        // the manual button.
        TestSupport.post("setThermostatWorkMode", auth(id, "work_mode", "5", "current_temprature", "245", "duration", "0"));
        TestSupport.until(() -> "24.5℃".equals(((TextView) activity.findViewById(R.id.seekArcProgress)).getText().toString()));
        assertTrue(((android.widget.RadioButton) activity.findViewById(R.id.manual_rb)).isChecked());

        TestSupport.click(activity.findViewById(R.id.control_holiday_tv));
        ((TextView) latestDialog().findViewById(R.id.dialog_count_et)).setText("3");
        // Confirms a holiday count of 3, which the cloud records as work_mode 6.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        untilOnTheCloud(id, "work_mode", "6");
    }

    @Test
    public void standardSchedulePageShowsTheDayFromPush() throws Exception {
        String id = "020000000301";
        // This test receives pushes, unlike the others, where login starts with push disconnected.
        TestSupport.connectPush(user);
        // Every day gets the same programme, whose first period runs from 330, 05:30, to 480,
        // 08:00.
        for (int day = 1; day <= 7; day++) {
            TestSupport.post("setProgrammeByMode", auth(id, "day", String.valueOf(day), "programme",
                    "{\"progrmme\":[[[330,225],[480,160],[720,210],[840,160],[1020,210],[1320,160]]]}"));
        }
        HeatFragmentActivity activity = open(HeatFragmentActivity.class, id);
        ((ViewPager) activity.findViewById(R.id.my_viewpager)).setCurrentItem(1);
        ListView list = activity.findViewById(R.id.schedule_list);
        TestSupport.until(() -> list.getCount() > 0 && list.getItemAtPosition(0).toString().startsWith("05:30 - 08:00"));
        // The thermostat turns to one programme for all days: the pages are made anew, without the day's copy.
        TestSupport.post("setProgrammeMode", auth(id, "mode", "2"));
        // Shown again, the screen asks the thermostat for its state anew.
        opened.get(0).pause().resume();
        TestSupport.until(() -> activity.findViewById(R.id.schedule_copy_btn).getVisibility() == View.GONE);
    }

    @Test
    public void s725BoostsSetsAPresetAndItsPeriods() throws Exception {
        String id = "070000000101";
        TestSupport.post("setThermostatWorkMode", auth(id, "work_mode", "0", "current_temprature", "200", "duration", "0"));
        HeatFragment_S725_Activity activity = open(HeatFragment_S725_Activity.class, id);
        TestSupport.until(() -> activity.recordRequestSussSchs[10]);

        // Opens the boost dialog; a count of 2 is stored as a boost_duration of 120 and work_mode
        // 3.
        TestSupport.click(activity.findViewById(R.id.control_boost_rl));
        ((TextView) latestDialog().findViewById(R.id.dialog_count_et)).setText("2");
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        untilOnTheCloud(id, "work_mode", "3");
        assertEquals(120.0, device(id).get("boost_duration"));
        // The screen's own bean must learn of the boost before the heat switch is checked.
        TestSupport.until(() -> "3".equals(activity.thermostatBean.getWork_mode()));
        assertTrue(((android.widget.CompoundButton) activity.findViewById(R.id.system_heat)).isChecked());
        TestSupport.click(activity.findViewById(R.id.control_boost_rl));
        // The neutral button cancels the boost and returns work_mode to 0.
        latestDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        untilOnTheCloud(id, "work_mode", "0");
        TestSupport.until(() -> activity.getString(R.string.cancel_boost_successfully).equals(ShadowToast.getTextOfLatestToast()));
        // Picks the 7-degree preset.
        TestSupport.click(activity.findViewById(R.id.control_temperature_7_rl));
        TestSupport.until(() -> activity.getString(R.string.update_temperature_successfully).equals(ShadowToast.getTextOfLatestToast()));
        // The thermostat's report follows the answer and moves the dial, long before the screen's next poll.
        TestSupport.until(() -> "7.0℃".equals(((TextView) activity.findViewById(R.id.seekArcProgress)).getText().toString()), 2000);
        // Plus, then a touch of the dial that leaves it where it is: the plus is still sent.
        TestSupport.click(activity.findViewById(R.id.plus));
        SeekArc arc = activity.findViewById(R.id.seekArc);
        // wanted is the temperature after the plus; thumb is the angle of the SeekArc thumb, 120
        // degrees plus the progress times a step of 300 over max + 1, converted to radians.
        double wanted = arc.getCurrentTemp(), thumb = Math.toRadians(120 + arc.getProgress() * (300 / (arc.getMax() + 1)));
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up 100 pixels from the centre along that angle land on the thumb
            // itself, so the dial keeps its value.
            arc.onTouchEvent(MotionEvent.obtain(0, 0, action, arc.getWidth() / 2f + (float) Math.cos(thumb) * 100,
                    arc.getHeight() / 2f + (float) Math.sin(thumb) * 100, 0));
        }
        untilOnTheCloud(id, "current_temprature", wanted);

        // A cloud change to mode 2 must switch the schedule label to the all-day text.
        TestSupport.post("setThermostatWorkMode", auth(id, "work_mode", "2", "current_temprature", "190", "duration", "0"));
        TestSupport.until(() -> activity.getString(R.string.schedule_all_day).equals(((TextView) activity.findViewById(R.id.heat_schedule_tv)).getText().toString()));
        // A failed change puts the dial back to the thermostat's degrees, and leaves it to the thermostat again.
        ControlFragmentS725 control = (ControlFragmentS725) activity.mFragments.get(0);
        control.isModifyTemp = true;
        control.onError(NetworkHelp.ERROR_REQUEST, "", ConstantsAPI.RequestCode.MODIFY_SCHEDULE_TEMP, true);
        // Checked at once, with no wait: the dial goes back to the 19.0 last reported.
        assertEquals("19.0℃", ((TextView) activity.findViewById(R.id.seekArcProgress)).getText().toString());
        // A later cloud change to 240 then reaches the dial again.
        TestSupport.post("setThermostatWorkMode", auth(id, "work_mode", "5", "current_temprature", "240", "duration", "0"));
        TestSupport.until(() -> "24.0℃".equals(((TextView) activity.findViewById(R.id.seekArcProgress)).getText().toString()));

        ((ViewPager) activity.findViewById(R.id.my_viewpager)).setCurrentItem(1);
        // The schedule page may not have its views yet, so the test waits for periods_4 to exist
        // before clicking it.
        TestSupport.until(() -> activity.findViewById(R.id.periods_4) != null);
        TestSupport.click(activity.findViewById(R.id.periods_4));
        // The cloud's event_count follows the chosen number of periods and is read back as a
        // double.
        untilOnTheCloud(id, "event_count", 4.0);
        TestSupport.click(activity.findViewById(R.id.periods_6));
        untilOnTheCloud(id, "event_count", 6.0);
    }

    @Test
    public void anOfflineThermostatSaysSo() throws Exception {
        // Opens a device that the cloud reports as offline.
        HeatFragmentActivity activity = open(HeatFragmentActivity.class, "020000001301");
        TestSupport.until(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog must be showing and must contain the device_no_online text somewhere in
            // its view tree.
            return dialog != null && dialog.isShowing()
                    && TestSupport.shows(dialog.getWindow().getDecorView(), activity.getString(R.string.device_no_online));
        });
    }
}

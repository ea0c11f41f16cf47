/*
 * Walks the add-thermostat flow screen by screen: code input, Wi-Fi input, the hotspot steps in
 * one case, then the search screen that links and binds the device and opens a success or failure
 * screen. The static next helper turns each recorded start into a real activity built from the
 * same intent. It keeps that activity's controller in shown so a test can recreate it. Two tests
 * set system properties only for their own run and clear them in finally blocks so later tests do
 * not see them. The last two tests cover the location permission behind the Wi-Fi name and the
 * no-network toast.
 */
package cn.com.dorvevel.homes.activity.add_devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.com.dorvevel.homes.MyApplication;
import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class AddThermostatTest {

    /** The screen that next opened last. */
    private static ActivityController<? extends Activity> shown;

    /** Opens the screen that the activity started, as the phone would. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) throws Exception {
        // If the activity started nothing, the intent is null and the next line fails with a
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The unchecked cast trusts the caller's expected type. A mismatch shows up as a
        // ClassCastException where the result is assigned.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // The controller is stored before returning so a test can recreate the screen later.
        shown = Robolectric.buildActivity(screen, intent).setup();
        return (T) shown.get();
    }

    /** Code input, then the Wi-Fi input, then Next: the search screen. */
    private SearchDeviceActivity search(String code) throws Exception {
        StripeCodeInputActivity codeInput = Robolectric.buildActivity(StripeCodeInputActivity.class,
                new Intent().putExtra("in_SearchDeviceActivity", 1)).setup().get();
        ((EditText) codeInput.findViewById(R.id.stripe_code_et)).setText(code);
        TestSupport.click(codeInput.findViewById(R.id.stripe_next_btn));
        WlanConnectInputActivity wlan = next(codeInput);
        // The Wi-Fi name field shows the network set by phoneOnWifi.
        assertEquals("HomeWifi", ((TextView) wlan.findViewById(R.id.wifi_name_tv)).getText().toString());
        ((EditText) wlan.findViewById(R.id.wifi_pwd_et)).setText("wifi-secret");
        TestSupport.click(wlan.findViewById(R.id.content_next_btn));
        return next(wlan);
    }

    @Test
    public void addsAThermostatBySmartLink() throws Exception {
        String email = TestSupport.newUser();
        Map<?, ?> user = TestSupport.login(email, "secret1");
        TestSupport.phoneOnWifi("HomeWifi");
        // Only the controller left in shown is used afterwards.
        search("0200000101");
        // The phone is turned while the thermostat is being linked.
        SearchDeviceActivity search = (SearchDeviceActivity) shown.recreate().get();
        // The recreated instance must still finish linking and start the success screen.
        TestSupport.until(() -> shadowOf(search).peekNextStartedActivity() != null);
        assertEquals(ConnectSuccessActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        Map<?, ?> listed = TestSupport.post("getDeviceListNew", "token", (String) user.get("token"), "user_id", (String) user.get("id"),
                "pageNum", "1", "pageSize", "12");
        // The bound device is listed first for the new user.
        assertEquals("020000010101", ((Map<?, ?>) ((List<?>) listed.get("devices")).get(0)).get("device_id"));
    }

    @Test
    public void addsAThermostatThroughTheHotspot() throws Exception {
        TestSupport.newUser();
        TestSupport.phoneOnWifi("HomeWifi");
        // The property stays set only inside the try, and finally clears it even when an assertion
        // fails.
        System.setProperty("phone.hotspot", "on");
        try {
            // This flow starts at the Wi-Fi input with a QR_Code extra instead of at code input.
            WlanConnectInputActivity wlan = Robolectric.buildActivity(WlanConnectInputActivity.class,
                    new Intent().putExtra("QR_Code", "0200000103")).setup().get();
            TestSupport.click(wlan.findViewById(R.id.hotspot_config));
            ((EditText) wlan.findViewById(R.id.wifi_pwd_et)).setText("wifi-secret");
            TestSupport.click(wlan.findViewById(R.id.content_next_btn));
            Activity steps = next(wlan);
            TestSupport.click(steps.findViewById(R.id.ap_next_btn));
            HotspotConfigActivity hotspot = next(steps);
            // The agreement box is ticked before next is tapped.
            TestSupport.click(hotspot.findViewById(R.id.agree_cb));
            TestSupport.click(hotspot.findViewById(R.id.content_next_btn));
            SearchDeviceActivity search = next(hotspot);
            // The search screen learns from the ap_config extra that it came through the hotspot.
            assertTrue(search.getIntent().getBooleanExtra("ap_config", false));
            TestSupport.until(() -> shadowOf(search).peekNextStartedActivity() != null);
            assertEquals(ConnectSuccessActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        } finally {
            System.clearProperty("phone.hotspot");
        }
    }

    @Test
    public void aThermostatThatNeverGotTheWifiIsNotAdded() throws Exception {
        Map<?, ?> user = TestSupport.login(TestSupport.newUser(), "secret1");
        TestSupport.phoneOnWifi("HomeWifi");
        // The thermostats nobody holds are off the Wi-Fi, and none answers the smart link.
        TestSupport.post("deviceOnline", "online", "0");
        System.setProperty("smartlink.device", "none");
        try {
            SearchDeviceActivity search = search("0200000102");
            // The failure title is polled until it is shown.
            android.view.View failed = search.findViewById(R.id.search_fail_title_rl);
            // Before the wait, the password hint is still hidden.
            assertFalse(search.findViewById(R.id.failure_prompt_pwd).isShown());
            // The phone's clock runs ahead, so the binding's retries run out.
            long end = System.currentTimeMillis() + 20000;
            // Each pass advances the main looper by one second and sleeps 50 ms, and the loop
            // gives up after 20 s of real time.
            while (!failed.isShown() && System.currentTimeMillis() < end) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS);
                Thread.sleep(50);
            }
            assertTrue(search.findViewById(R.id.failure_prompt_pwd).isShown());
            // On failure no next screen is started.
            assertNull(shadowOf(search).getNextStartedActivity());
        } finally {
            System.clearProperty("smartlink.device");
        }
        Map<?, ?> listed = TestSupport.post("getDeviceListNew", "token", (String) user.get("token"), "user_id", (String) user.get("id"),
                "pageNum", "1", "pageSize", "12");
        // Nothing was bound for the user.
        assertEquals(0.0, listed.get("devicesCount"));
    }

    @Test
    public void aThermostatOfAnotherUserIsRefused() throws Exception {
        TestSupport.newUser();
        TestSupport.phoneOnWifi("HomeWifi");
        // The Cloud is expected to refuse this code for the new user.
        SearchDeviceActivity search = search("0200000201");
        TestSupport.until(() -> shadowOf(search).peekNextStartedActivity() != null);
        // next consumes the started intent and builds the failure screen from it.
        ConnectFailureActivity failure = next(search);
        assertEquals(failure.getString(R.string.other_user_have_device),
                ((TextView) failure.findViewById(R.id.connect_failure_tv)).getText().toString());
    }

    @Test
    public void theWifiNameShowsOnceLocationIsAllowed() throws Exception {
        TestSupport.newUser();
        TestSupport.phoneOnWifi("HomeWifi");
        android.app.Application app = MyApplication.getInstance();
        shadowOf(app).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // Without the location permission the phone hides the Wi-Fi's name.
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE);
        // An empty WifiInfo leaves the phone with no network name to report.
        shadowOf(wifi).setConnectionInfo(new android.net.wifi.WifiInfo.Builder().build());
        WlanConnectInputActivity wlan = Robolectric.buildActivity(WlanConnectInputActivity.class,
                new Intent().putExtra("QR_Code", "0200000101")).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(wlan).getLastRequestedPermission();
        // The Wi-Fi is set again before granting, so the name is readable once the permission
        // arrives.
        TestSupport.phoneOnWifi("HomeWifi");
        // 0 is PERMISSION_GRANTED, given for both requested permissions.
        wlan.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0, 0});
        assertEquals("HomeWifi", ((TextView) wlan.findViewById(R.id.wifi_name_tv)).getText().toString());
    }

    @Test
    public void withoutWifiTheInputSaysSo() throws Exception {
        TestSupport.newUser();
        WlanConnectInputActivity wlan = Robolectric.buildActivity(WlanConnectInputActivity.class,
                new Intent().putExtra("QR_Code", "0200000101")).setup().get();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) wlan.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The network is removed after setup, so only the check on tapping Next sees it missing.
        shadowOf(cm).setActiveNetworkInfo(null);
        TestSupport.click(wlan.findViewById(R.id.content_next_btn));
        assertEquals("Wireless network not connected", ShadowToast.getTextOfLatestToast());
    }
}

package cn.com.dorvevel.homes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cloud.Cloud;
import cn.com.dorvevel.homes.utils.PreferencesUtil;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Shared by the tests and the Launcher: the cloud stand-in, a login that leaves the preferences
 * as LoginActivity leaves them, and waiting for the main looper.
 */
public class TestSupport {
    public static final String API = "http://www.device-cloud.example/api/";
    private static final OkHttpClient client = new OkHttpClient();
    private static int users;

    /** Posts a form to an endpoint of the stand-in, started if it isn't running. */
    public static Map<?, ?> post(String endpoint, String... keyValues) throws Exception {
        Cloud.start();
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) form.add(keyValues[i], keyValues[i + 1]);
        Request request = new Request.Builder().url(API + endpoint).post(form.build()).build();
        return new Gson().fromJson(client.newCall(request).execute().body().string(), Map.class);
    }

    /** Logs in as LoginActivity does and stores what it stores; returns the user. */
    public static Map<?, ?> login(String email, String password) throws Exception {
        Map<?, ?> user = (Map<?, ?>) post("login", "email", email, "password", password).get("user");
        if (user == null) throw new IllegalStateException("login refused for " + email);
        MyApplication app = MyApplication.getInstance();
        PreferencesUtil.setPreferences(app, "pwd", password);
        PreferencesUtil.setPreferences(app, "username", user.get("username"));
        PreferencesUtil.setPreferences(app, "userid", user.get("id"));
        PreferencesUtil.setPreferences(app, "email", user.get("email"));
        PreferencesUtil.setPreferences(app, "token", user.get("token"));
        PreferencesUtil.setPreferences(app, "server_time", user.get("loginTime"));
        PreferencesUtil.setPreferences(app, "elapsedRealtime", String.valueOf(SystemClock.elapsedRealtime()));
        MyApplication.isDemo = false;
        MyApplication.userId = (String) user.get("id");
        MyApplication.email = (String) user.get("email");
        MyApplication.nickName = (String) user.get("username");
        return user;
    }

    /** Starts the app's push channel, as a thermostat's screen does, and waits until the stand-in has it. */
    public static void connectPush(Map<?, ?> user) throws InterruptedException {
        MyApplication.getInstance().startTpcThread();
        String tcpId = MyApplication.getTcpUserId((String) user.get("id"));
        until(() -> {
            try {
                return (Boolean) post("queryClientTcpOnline", "tcp_id", tcpId).get("status");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** Registers a new account on the stand-in and logs in as it; returns its email. */
    public static String newUser() throws Exception {
        String email = "test" + System.nanoTime() + "-" + (++users) + "@mail.example";
        post("register", "email", email, "username", "Tester", "password", "secret1");
        login(email, "secret1");
        return email;
    }

    /**
     * The phone's hotspot, which only the system can read: on while the property phone.hotspot is
     * "on" (registered in robolectric.properties).
     */
    @org.robolectric.annotation.Implements(android.net.wifi.WifiManager.class)
    public static class PhoneWifi extends org.robolectric.shadows.ShadowWifiManager {
        @org.robolectric.annotation.Implementation
        protected boolean isWifiApEnabled() {
            return "on".equals(System.getProperty("phone.hotspot"));
        }
    }

    /**
     * Puts the phone on the Wi-Fi network of that name and on mobile data, with location on and
     * the app's permissions granted, as a phone whose user allowed them.
     */
    public static void phoneOnWifi(String ssid) {
        android.app.Application app = MyApplication.getInstance();
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(new android.net.wifi.WifiInfo.Builder()
                .setSsid(ssid.getBytes(java.nio.charset.StandardCharsets.UTF_8)).build());
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        android.location.LocationManager location = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Clicks a view and lets the main looper run, as ButterKnife's click debouncer needs. */
    public static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a visible text view under the root shows the text. */
    public static boolean shows(android.view.View root, String text) {
        android.view.View[] found = new android.view.View[1];
        findText(root, text, found);
        return found[0] != null;
    }

    /** Puts the visible view under the root that shows the text into found[0]. */
    public static void findText(android.view.View root, String text, android.view.View[] found) {
        if (root.getVisibility() != android.view.View.VISIBLE) return;
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) found[0] = root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) findText(((android.view.ViewGroup) root).getChildAt(i), text, found);
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        until(condition, 10000);
    }

    /** Runs the main looper until the condition holds; fails after the given milliseconds. */
    public static void until(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }
}

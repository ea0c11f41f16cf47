/*
 * Reads the phone's connectivity state from ConnectivityManager and WifiManager: whether any
 * network or Wi-Fi is connected, the current Wi-Fi name, and the saved Wi-Fi list. The SSID lookup
 * depends on isWifiConnected, so it returns null whenever Wi-Fi is not the active connected
 * network.
 */
package cn.com.dorvevel.homes.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

public class NetUtils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Wi-Fi must be the active network; a connected network of another type returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The name of the Wi-Fi network the phone is on, without quotes; null without Wi-Fi. */
    public static String getCurentWifiSSID(Context context) {
        if (!isWifiConnected(context)) {
            return null;
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = wifi.getConnectionInfo().getSSID();
        // The system wraps a readable SSID in double quotes; for example "Home" with quotes
        // becomes Home, while an unquoted value is returned as it is.
        if (ssid != null && ssid.length() > 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** The Wi-Fi networks the phone has saved. */
    public static List<WifiConfiguration> getCurrentWifiConfiguration(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConfiguredNetworks();
    }
}

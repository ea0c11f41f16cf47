package com.hiflying.smartlink;

import android.content.Context;

/**
 * Stand-in for the smart-link SDK's linker: sends the Wi-Fi name and password to a device in
 * provisioning mode.
 */
public interface ISmartLinker {
    void setOnSmartLinkListener(OnSmartLinkListener listener);

    void start(Context context, String password, String ssid) throws Exception;

    void stop();

    boolean isSmartLinking();
}

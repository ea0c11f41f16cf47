package com.hiflying.smartlink.v7;

import android.content.Context;

import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the smart-link SDK's multicast linker, playing the device in provisioning mode:
 * two seconds after start the device gets the Wi-Fi and comes online at the cloud (a device-side
 * request to the cloud stand-in, which brings the thermostats nobody holds online), and the
 * linker reports it linked and then completed. With the system property smartlink.device=none
 * no device answers, and it reports a time-out instead.
 */
public class MulticastSmartLinker implements ISmartLinker {
    private static MulticastSmartLinker instance;
    private volatile OnSmartLinkListener listener;
    private volatile Thread running;

    public static synchronized MulticastSmartLinker getInstance() {
        if (instance == null) {
            instance = new MulticastSmartLinker();
        }
        return instance;
    }

    public void setMixType(int mixType) {
    }

    @Override
    public void setOnSmartLinkListener(OnSmartLinkListener listener) {
        this.listener = listener;
    }

    @Override
    public void start(Context context, String password, String ssid) {
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    return;
                }
                OnSmartLinkListener l = listener;
                if (running != Thread.currentThread() || l == null) return;
                if ("none".equals(System.getProperty("smartlink.device"))) {
                    l.onTimeOut();
                } else {
                    comeOnline();
                    l.onLinked(new SmartLinkedModule());
                    l.onCompleted();
                }
                running = null;
            }
        });
        running = thread;
        thread.start();
    }

    /** The device, on the Wi-Fi now, tells the cloud that it is online. */
    private static void comeOnline() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://www.device-cloud.example/api/deviceOnline").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.getOutputStream().write("online=1".getBytes(StandardCharsets.UTF_8));
            c.getInputStream().close();
        } catch (IOException e) {
            System.out.println("smartlink: the device could not reach the cloud: " + e);
        }
    }

    @Override
    public void stop() {
        Thread thread = running;
        running = null;
        if (thread != null) thread.interrupt();
    }

    @Override
    public boolean isSmartLinking() {
        return running != null;
    }
}

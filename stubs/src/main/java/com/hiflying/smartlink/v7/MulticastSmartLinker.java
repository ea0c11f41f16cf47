package com.hiflying.smartlink.v7;

import android.content.Context;

import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;

/**
 * Stand-in for the smart-link SDK's multicast linker, playing the device in provisioning mode:
 * two seconds after start it reports the device linked and then completed. With the system
 * property smartlink.device=none no device answers, and it reports a time-out instead.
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
                    l.onLinked(new SmartLinkedModule());
                    l.onCompleted();
                }
                running = null;
            }
        });
        running = thread;
        thread.start();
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

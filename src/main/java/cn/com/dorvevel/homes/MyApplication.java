package cn.com.dorvevel.homes;

import android.app.Application;

import org.apache.mina.core.session.IoSession;

import java.io.File;

import cn.com.dorvevel.homes.push.PushEventListener;
import cn.com.dorvevel.homes.push.PushManager;
import cn.com.dorvevel.homes.utils.PreferencesUtil;

/**
 * The application: holds the state that the screens share (the logged-in user, the demo flag,
 * the default preset temperatures in tenths of a degree, the thermostat being controlled).
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static boolean isDemo = false;
    public static String userId = "";
    public static String email = "";
    public static String nickName = "";
    public static String downloadFileDir;
    public static int homeTemp = 210;
    public static int sleepTemp = 180;
    public static int awayTemp = 150;
    public static String currentControDeId = "";

    private boolean tcpStarting;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        File dir = new File(getFilesDir(), "download");
        dir.mkdirs();
        downloadFileDir = dir.getPath();
    }

    /** The user's id on the push channel: the user id, left-padded with zeros to 20 digits. */
    public static String getTcpUserId(String userId) {
        if (userId == null || userId.isEmpty()) {
            return "";
        }
        String id = "00000000000000000000" + userId;
        return id.substring(id.length() - 20);
    }

    /**
     * (Re)connects the push channel on a worker thread and logs in with the user's TCP id, trying
     * again every five seconds until the server answers. Not twice at once.
     */
    public void startTpcThread() {
        synchronized (this) {
            if (tcpStarting) {
                return;
            }
            tcpStarting = true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                PushManager pushManager = PushManager.getInstance();
                try {
                    String userId = (String) PreferencesUtil.getPreferences(MyApplication.this, "userid", "");
                    pushManager.disConnect();
                    pushManager.openPush();
                    pushManager.setPushEventListener(pushEventListener);
                    while (!pushManager.Connect("&&100" + getTcpUserId(userId))) {
                        Thread.sleep(5000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    tcpStarting = false;
                }
            }
        }).start();
    }

    private final PushEventListener pushEventListener = new PushEventListener() {
        @Override
        public void onPushConnected(IoSession session) {
        }

        @Override
        public void onPushDisConnected(IoSession session) {
        }

        @Override
        public void onPushExceptionCaught(IoSession session, Throwable cause) {
        }

        @Override
        public void onPushMessageReceived(IoSession session, Object message) {
        }

        @Override
        public void onPushMessageSent(IoSession session, Object message) {
        }

        /**
         * PushManager hands over its current session when one closes: one that dropped is still
         * there, unconnected. A session closed by a restart is already replaced (or gone), and
         * reconnecting then would close the new one.
         */
        @Override
        public void onReconnect(IoSession session) {
            if (session != null && !session.isConnected()) {
                startTpcThread();
            }
        }
    };
}

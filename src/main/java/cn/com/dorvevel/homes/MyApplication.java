package cn.com.dorvevel.homes;

import android.app.Application;

import java.io.File;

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
    public static int mWinHeight;
    public static int homeTemp = 210;
    public static int sleepTemp = 180;
    public static int awayTemp = 150;
    public static String currentControDeId = "";

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mWinHeight = getResources().getDisplayMetrics().heightPixels;
        File dir = new File(getFilesDir(), "download");
        dir.mkdirs();
        downloadFileDir = dir.getPath();
    }
}

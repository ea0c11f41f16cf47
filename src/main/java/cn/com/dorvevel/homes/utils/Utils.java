/*
 * Starts an activity of the given class from another activity, copying the optional Bundle into
 * the intent's extras; a null bundle adds none.
 */
package cn.com.dorvevel.homes.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Utils {

    public static void openActivity(Activity activity, Class<?> cls) {
        openActivity(activity, cls, null);
    }

    public static void openActivity(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }
}

/*
 * Checks and requests fine and coarse location for WlanConnectInputActivity and routes the outcome
 * to its callbacks. The check either calls getPermissionSuccessful at once, hands a retryable
 * PermissionRequest to getPermissionFail when a rationale should be shown, or asks the system. The
 * system's answer must be passed to onRequestPermissionsResult, where the request code ties it
 * back to this check.
 */
package cn.com.dorvevel.homes.activity.add_devices;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class WlanConnectInputActivityPermissionsDispatcher {
    /**
     * Must match between requestPermissions and onRequestPermissionsResult; results with any other
     * code fall to default and are dropped.
     */
    private static final int REQUEST_GETPERMISSIONSUCCESSFUL = 6;

    private static final String[] PERMISSION_GETPERMISSIONSUCCESSFUL = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private WlanConnectInputActivityPermissionsDispatcher() {
    }

    static void getPermissionSuccessfulWithPermissionCheck(WlanConnectInputActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETPERMISSIONSUCCESSFUL)) {
            target. getPermissionSuccessful();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETPERMISSIONSUCCESSFUL)) {
                target. getPermissionFail(new WlanConnectInputActivityGetPermissionSuccessfulPermissionRequest(target));
            } else {
                // No rationale is due, so the system dialog is shown directly.
                ActivityCompat.requestPermissions(target, PERMISSION_GETPERMISSIONSUCCESSFUL, REQUEST_GETPERMISSIONSUCCESSFUL);
            }
        }
    }

    static void onRequestPermissionsResult(WlanConnectInputActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETPERMISSIONSUCCESSFUL:
                // Succeeds only if every grant result is granted; fine denied with coarse granted
                // counts as denied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target. getPermissionSuccessful();
                } else {
                    // A denial with no rationale due means the user chose not to be asked again,
                    // so the request can't be repeated from the app.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETPERMISSIONSUCCESSFUL)) {
                        target. getPermissionFailNotAsk();
                    } else {
                        target. getPermissionFailAsk();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so a pending request doesn't keep a finished activity alive;
     * proceed and cancel do nothing once it has been collected.
     */
    private static final class WlanConnectInputActivityGetPermissionSuccessfulPermissionRequest implements PermissionRequest {
        private final WeakReference<WlanConnectInputActivity> weakTarget;

        private  WlanConnectInputActivityGetPermissionSuccessfulPermissionRequest(WlanConnectInputActivity target) {
            this.weakTarget = new WeakReference<WlanConnectInputActivity>(target);
        }

        @Override
        public void proceed() {
            WlanConnectInputActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_GETPERMISSIONSUCCESSFUL, REQUEST_GETPERMISSIONSUCCESSFUL);
        }

        @Override
        public void cancel() {
            WlanConnectInputActivity target = weakTarget.get();
            if (target == null) return;
            target. getPermissionFailAsk();
        }
    }
}

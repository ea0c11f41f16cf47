/*
 * Gates AboutActivity's download behind the two external-storage permissions.
 * downloadWithPermissionCheck starts the download at once when both are held. Otherwise it either
 * hands the activity a request object so it can show a rationale first, or asks the system
 * directly. The system's answer comes back through onRequestPermissionsResult under the same
 * request code; it starts the download on a grant or reports a lasting denial.
 */
package cn.com.dorvevel.homes.activity.app_setting;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AboutActivityPermissionsDispatcher {

    /**
     * One request code is shared by the direct request, the rationale's proceed and the result
     * switch; any other code is ignored there.
     */
    private static final int REQUEST_DOWNLOAD = 0;

    private static final String[] PERMISSION_DOWNLOAD = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private AboutActivityPermissionsDispatcher() {
    }

    static void downloadWithPermissionCheck(AboutActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOWNLOAD)) {
            target.download();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOWNLOAD)) {
                target.showRationaleDownload(new AboutActivityDownloadPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOAD, REQUEST_DOWNLOAD);
            }
        }
    }

    static void onRequestPermissionsResult(AboutActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_DOWNLOAD:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.download();
                } else {
                    // A denial with no rationale left to show means the user chose not to be asked
                    // again, so only then is the activity told.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOWNLOAD)) {
                        target.onCameraNeverAskAgain();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class AboutActivityDownloadPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a closed activity alive; proceed does
         * nothing once the activity is gone.
         */
        private final WeakReference<AboutActivity> weakTarget;

        private AboutActivityDownloadPermissionRequest(AboutActivity target) {
            this.weakTarget = new WeakReference<AboutActivity>(target);
        }

        @Override
        public void proceed() {
            AboutActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOAD, REQUEST_DOWNLOAD);
        }

        @Override
        public void cancel() {
        }
    }
}

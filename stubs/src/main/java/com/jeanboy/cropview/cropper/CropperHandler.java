package com.jeanboy.cropview.cropper;

import android.app.Activity;
import android.net.Uri;

/**
 * Stand-in for the crop library's callbacks: the screen that crops, the aspect it wants, and the
 * outcome.
 */
public interface CropperHandler {
    Activity getActivity();

    CropperParams getCropperParams();

    void onCropped(Uri uri);

    void onCropCancel();

    void onCropFailed(String message);
}

/*
 * Runs one image pick at a time through a single shared instance. build stores the handler and the
 * camera's output file, and pickFromCamera or pickFromGallery launches the system activity from
 * the handler's activity. handlerResult, fed from that activity's result callback, crops the
 * returned image with the handler's parameters. Success, cancel and failure each go back to the
 * handler, so build must be called before any pick.
 */
package cn.com.dorvevel.homes.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.jeanboy.cropview.cropper.Cropper;
import com.jeanboy.cropview.cropper.CropperHandler;

import java.io.File;

/**
 * Takes a picture with the camera or picks one from the gallery, then crops it to the handler's
 * aspect and reports the cropped file.
 */
public class MyCropperManager {
    private static final int REQUEST_CAMERA = 3001;
    private static final int REQUEST_GALLERY = 3002;
    private static MyCropperManager instance;
    private CropperHandler handler;
    private File cameraFile;

    /**
     * Lazily creates the one shared instance; synchronized so that concurrent first calls cannot
     * create two.
     */
    public static synchronized MyCropperManager getInstance() {
        if (instance == null) {
            instance = new MyCropperManager();
        }
        return instance;
    }

    public void build(Activity activity, CropperHandler handler) {
        this.handler = handler;
        // Uses the external cache directory when there is one, else the internal cache; the name
        // is fixed, so each camera shot overwrites the last.
        cameraFile = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "camera.jpg");
    }

    public void pickFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        handler.getActivity().startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        handler.getActivity().startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void handlerResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes belong to the caller and are ignored.
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            handler.onCropCancel();
            return;
        }
        Uri source = requestCode == REQUEST_CAMERA ? Uri.fromFile(cameraFile) : data == null ? null : data.getData();
        try {
            handler.onCropped(Cropper.crop(handler.getActivity(), source, handler.getCropperParams()));
        } catch (Exception e) {
            handler.onCropFailed(String.valueOf(e.getMessage()));
        }
    }
}

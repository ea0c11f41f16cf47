package com.jeanboy.cropview.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Stand-in for the crop library's cropping: cuts the largest centred part of the picture that
 * has the wanted aspect, and writes it as a JPEG file in the app's cache.
 */
public class Cropper {

    public static Uri crop(Context context, Uri source, CropperParams params) throws Exception {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) throw new IllegalArgumentException("not a picture: " + source);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int cw = w, ch = w * params.aspectY / params.aspectX;
        if (ch > h) {
            ch = h;
            cw = h * params.aspectX / params.aspectY;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
        File file = new File(context.getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }
}

package com.jeanboy.cropview.cropper;

/**
 * Stand-in for the crop library's parameters: the aspect ratio of the cropped picture.
 */
public class CropperParams {
    public final int aspectX;
    public final int aspectY;

    public CropperParams(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }
}

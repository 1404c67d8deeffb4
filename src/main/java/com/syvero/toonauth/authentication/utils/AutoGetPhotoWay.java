/*
 * Lazily created single GetPhotoWay instance that adds a full-size image preview. openBigIcon
 * passes the image path and a zoom level to PhotoPreViewActivity as intent extras.
 */
package com.syvero.toonauth.authentication.utils;

import android.app.Activity;
import android.content.Intent;

import com.syvero.image.view.PhotoPreViewActivity;
import com.syvero.toon.common.utils.cameras.GetPhotoWay;

public class AutoGetPhotoWay extends GetPhotoWay {

    private static AutoGetPhotoWay getPhotoWay;

    public static AutoGetPhotoWay getInstance() {
        if (getPhotoWay == null) {
            getPhotoWay = new AutoGetPhotoWay();
        }
        return getPhotoWay;
    }

    /**
     * 查看大图，默认的图片的压缩级别2
     *
     * @param activity
     * @param imagePath
     */
    public void openBigIcon(Activity activity, String imagePath) {
        // Delegates with zoom 2, the same value the three-argument form uses for 0.
        openBigIcon(activity, imagePath, 2);
    }

    /**
     * 查看大图
     *
     * @param activity
     * @param imagePath
     * @param imageZoom 图片的压缩级别
     */
    public void openBigIcon(Activity activity, String imagePath, int imageZoom) {
        Intent intent = new Intent(activity, PhotoPreViewActivity.class);
        intent.putExtra("imagePath", imagePath);
        // A zoom of 0 falls back to 2; any other value, including a negative one, is passed on
        // unchanged.
        if (imageZoom == 0) {
            imageZoom = 2;
        }
        intent.putExtra("imageZoom", imageZoom);
        activity.startActivity(intent);
    }
}

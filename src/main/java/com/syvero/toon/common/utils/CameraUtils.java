/*
 * Builds the intents that take a photo with the system camera and crop a picture with the system
 * crop screen; both answer through the activity's onActivityResult with the given request code.
 * The instance methods are reached through the lazily made singleton, while refreshingMediaScanner
 * is static. Output folders are made before each intent starts, so the other app has somewhere to
 * write. Photo names come from the clock, down to milliseconds.
 */
package com.syvero.toon.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Camera helpers: names for new photos, the system crop screen and the media scanner.
 */
public class CameraUtils {

    /**
     * volatile lets the double-checked creation below hand a fully built instance to other
     * threads.
     */
    private static volatile CameraUtils sInstance;

    public static CameraUtils getIntance() {
        // The lock is taken only while the instance is still missing; the second check inside it
        // stops two threads that both passed the first check from each making one.
        if (sInstance == null) {
            synchronized (CameraUtils.class) {
                if (sInstance == null) {
                    sInstance = new CameraUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * A file name (without extension) for a new photo, from the current time, e.g.
     * "IMG_20240101_120000_123".
     */
    public String getCameraName() {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe; the
        // milliseconds keep two shots taken in the same second apart.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date());
    }

    /**
     * Opens the system crop screen on the picture; the crop of outputX by outputY is written to
     * the output uri and the result comes back to the activity with requestCode.
     */
    public void startPhotoZoom(File file, Uri output, String dir, int outputX, int outputY,
                               Activity activity, int requestCode) {
        // The aspect is set to the output size, so a 300 by 300 output gives a 1:1 frame.
        startPhotoZoom(file, output, dir, outputX, outputY, outputX, outputY, activity, requestCode);
    }

    /**
     * Like the square crop, with the crop frame in the aspect aspectX : aspectY.
     */
    public void startPhotoZoom(File file, Uri output, String dir, int aspectX, int aspectY, int outputX,
                               int outputY, Activity activity, int requestCode) {
        new File(dir).mkdirs();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(file), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // With return-data false, the crop comes back through EXTRA_OUTPUT rather than as a bitmap
        // in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", "JPEG");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the camera; the shot is written to cameraPath (its folder cameraDir is made first) and
     * comes back to the activity with requestCode.
     */
    public void takePhoto(String cameraDir, String cameraPath, Activity activity, int requestCode) {
        new File(cameraDir).mkdirs();
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size shot to this file instead of returning a thumbnail.
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Tells the media scanner about a new file, so it shows in the gallery.
     */
    public static void refreshingMediaScanner(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        // The path goes out as a file uri in a broadcast; nothing comes back.
        context.sendBroadcast(intent);
    }
}

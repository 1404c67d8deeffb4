/*
 * Starts picture capture for an activity. Camera requests go through TakePhotoActivity: the
 * takePhoto overloads fill in a default aspect and output size and all end in the eight-argument
 * version. That version creates a new target file, records its path and sends the crop settings
 * and the type as extras. Gallery picks go straight to the system picker, and getPath turns a
 * returned uri back into a file path. The singleton holds only the last camera path, so a second
 * takePhoto before the first returns replaces it.
 */
package com.syvero.toon.common.utils.cameras;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Gets a picture from the camera (optionally to be cropped to an aspect and size) or from the
 * gallery; the result comes back to the activity with the request code.
 */
public class GetPhotoWay {

    private static GetPhotoWay sInstance;

    /** The file the last camera shot is written to. */
    private String mCameraPath;

    /**
     * Because the constructor is protected, code outside the package and its subclasses gets the
     * instance only through getInstance.
     */
    protected GetPhotoWay() {
    }

    public static synchronized GetPhotoWay getInstance() {
        if (sInstance == null) {
            sInstance = new GetPhotoWay();
        }
        return sInstance;
    }

    public String getCameraPath() {
        return mCameraPath;
    }

    public void takePhoto(Activity activity, int count, int type, int requestCode) {
        // count is not passed on; no crop and no size are requested.
        takePhoto(activity, false, 0, 0, 0, 0, type, requestCode);
    }

    public void takePhoto(Activity activity, boolean crop, int type, int requestCode) {
        // Zero aspect and zero output size are passed through unchanged.
        takePhoto(activity, crop, 0, 0, 0, 0, type, requestCode);
    }

    /**
     * A square crop of outputX by outputY.
     */
    public void takePhoto(Activity activity, boolean crop, int outputX, int outputY, int type, int requestCode) {
        // The aspect is fixed at 1:1, while outputX and outputY are passed as given.
        takePhoto(activity, crop, 1, 1, outputX, outputY, type, requestCode);
    }

    /**
     * A crop of the aspect, outputX wide.
     */
    public void takePhoto(Activity activity, boolean crop, int aspectX, int aspectY, int outputX, int type, int requestCode) {
        // Derives an integer height from the aspect: aspect 4:3 with outputX 400 gives 400 * 3 / 4
        // = 300. An aspectX of 0 falls back to outputY = outputX.
        int outputY = aspectX == 0 ? outputX : outputX * aspectY / aspectX;
        takePhoto(activity, crop, aspectX, aspectY, outputX, outputY, type, requestCode);
    }

    /**
     * Opens the camera through TakePhotoActivity; the shot goes to a new file (getCameraPath) and
     * comes back as an ImageUrlListBean under "imageUrlListBean"; the crop settings and the type
     * travel with the request, and TakePhotoActivity crops and uploads as they ask.
     */
    public void takePhoto(Activity activity, boolean crop, int aspectX, int aspectY, int outputX, int outputY,
                          int type, int requestCode) {
        // This is the app's pictures folder on external storage; it is null when that storage is
        // unavailable, and then a "camera" folder in internal files is used instead.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), "camera");
        }
        // The result of mkdirs is not checked; a folder that already exists is fine.
        dir.mkdirs();
        // Millisecond time in the name keeps the files apart, and the fixed locale keeps the
        // digits the same on every device.
        File file = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date()) + ".jpg");
        mCameraPath = file.getAbsolutePath();
        Intent intent = new Intent(activity, TakePhotoActivity.class);
        // TakePhotoActivity reads this same extra back as the camera's output, so both sides share
        // the one file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra("crop", crop);
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the gallery to pick one picture.
     */
    public void choosePhoto(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The file path of a picture's uri: the path of a file uri, or the data column of a content
     * uri; null when it has none.
     */
    public String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A uri with no scheme is treated as a plain file path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the column is
                // missing; that is caught below and gives null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including the early return.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}

/*
 * Center-crops an image to the requested aspect ratio, scales it down so its longer side is at
 * most MAX_SIDE, saves it and returns the saved path to the caller. launchForResult packs the
 * ratio and an optional path into the Intent. onCreate either crops that path at once or opens the
 * system image picker, and onActivityResult crops the picked image. Both routes share crop, which
 * reads mAspectX and mAspectY, so those must be loaded from the Intent before any crop runs.
 */
package com.syvero.toonauth.authentication.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toonauth.authentication.utils.ImgUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 按 aspectX:aspectY 居中裁剪图片。
 * 传入图片路径时裁剪该图，以 RESULT_OK 返回裁剪后的路径（BJCameraActivity.PICDATA）；
 * 未传路径时先从相册选图，裁剪后与拍照页一样以 1200 返回 ImageUrlListBean。
 */
public class CropImgActivity extends Activity {

    private static final String ASPECT_X = "aspectX";
    private static final String ASPECT_Y = "aspectY";
    private static final String SOURCE = "source";
    private static final String PATH = "path";
    private static final int REQUEST_PICK = 1;
    private static final int RESULT_PIC_LIST = 1200;
    /** 输出图片最长边 */
    private static final int MAX_SIDE = 1080;

    /**
     * Read in onCreate; zero or a negative value in either field keeps the full image uncropped.
     */
    private int mAspectX;
    private int mAspectY;

    /**
     * path may be null, which makes the activity pick from the gallery instead; the result comes
     * back to the caller's onActivityResult under requestCode.
     */
    public static void launchForResult(Activity activity, int aspectX, int aspectY, int requestCode, int source, String path) {
        Intent intent = new Intent(activity, CropImgActivity.class);
        intent.putExtra(ASPECT_X, aspectX);
        intent.putExtra(ASPECT_Y, aspectY);
        intent.putExtra(SOURCE, source);
        intent.putExtra(PATH, path);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAspectX = getIntent().getIntExtra(ASPECT_X, 0);
        mAspectY = getIntent().getIntExtra(ASPECT_Y, 0);
        String path = getIntent().getStringExtra(PATH);
        // If decoding or saving fails no result is set, so the caller receives RESULT_CANCELED.
        if (path != null) {
            String cropPath = crop(BitmapFactory.decodeFile(path));
            if (cropPath != null) {
                Intent data = new Intent();
                data.putExtra(BJCameraActivity.PICDATA, cropPath);
                setResult(RESULT_OK, data);
            }
            finish();
        } else if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, including a cancelled picker, falls through to finish with no result
        // set.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String cropPath = crop(decode(data.getData()));
            if (cropPath != null) {
                ImageUrlBean imageUrlBean = new ImageUrlBean();
                imageUrlBean.setLocationUrl(cropPath);
                List<ImageUrlBean> beans = new ArrayList<>();
                beans.add(imageUrlBean);
                ImageUrlListBean listBean = new ImageUrlListBean();
                listBean.setImageUrlBeans(beans);
                Intent result = new Intent();
                result.putExtra(BJCameraActivity.PICDATA, listBean);
                setResult(RESULT_PIC_LIST, result);
            }
        }
        finish();
    }

    /**
     * Opens the content Uri through the ContentResolver and decodes it. Returns null when the
     * stream can't be opened or decoded, and always closes the stream.
     */
    private Bitmap decode(Uri uri) {
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 居中裁出 aspectX:aspectY 的区域（比例无效时保持原图），缩到最长边不超过 MAX_SIDE 后保存
     */
    private String crop(Bitmap source) {
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if (mAspectX > 0 && mAspectY > 0) {
            // Compares the width/height ratio with aspectX/aspectY by cross-multiplying in long so
            // large sizes can't overflow int. Example: 4000x3000 with 1:1 is wider, so cropWidth =
            // 3000 and the crop starts at x = 500, y = 0; 3000x4000 with 3:2 is taller, so
            // cropHeight = 2000 and y = 1000.
            if ((long) width * mAspectY > (long) height * mAspectX) {
                cropWidth = (int) ((long) height * mAspectX / mAspectY);
            } else {
                cropHeight = (int) ((long) width * mAspectY / mAspectX);
            }
        }
        // Bitmap.createBitmap can return the source itself when the region is the whole bitmap,
        // hence the cropped != source checks before each recycle.
        Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        int longSide = Math.max(cropWidth, cropHeight);
        if (longSide > MAX_SIDE) {
            // Example: a 3000x3000 crop gives scale 0.36 and a 1080x1080 result; Math.max(1, ...)
            // keeps a very thin side from rounding to zero.
            float scale = MAX_SIDE / (float) longSide;
            Bitmap scaled = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropWidth * scale)),
                    Math.max(1, Math.round(cropHeight * scale)), true);
            if (cropped != source) {
                cropped.recycle();
            }
            cropped = scaled;
        }
        String path = ImgUtils.saveBitmap(cropped, Bitmap.CompressFormat.JPEG, 90, -1);
        if (cropped != source) {
            cropped.recycle();
        }
        // The source is recycled here in every case, so callers must not use the decoded bitmap
        // after crop returns.
        source.recycle();
        return path;
    }
}

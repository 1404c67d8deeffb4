/*
 * Builds QR content for cards and groups, using the short link when there is one and the frame
 * link otherwise, and turns that content into a drawable through QRCodeUtil. It also sizes the
 * code's image view as a square share of the screen width, reads QR text from a bitmap with ZXing,
 * and captures a view into a bitmap. That bitmap can be stored in the gallery through MediaStore
 * or written as a PNG in the cache dir. The methods share no state, so each call stands alone.
 */
package com.syvero.toon.business.qrcode.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syvero.toon.business.qrcode.config.ScanConfigs;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.core.qrcode.QRCodeUtil;
import com.solvotec.logger.log.ToonLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Shows and reads QR codes: the content of card and group codes, the code drawable sized for the
 * screen, decoding a picture, and saving a screenshot of the code.
 */
public class QRCodeShowUtils {

    /**
     * Tag for this class's log lines.
     */
    private static final String TAG = QRCodeShowUtils.class.getSimpleName();
    /** The code takes this share of the screen width. */
    private static final float QRCODE_WIDTH_SCALE = 0.6f;
    /** Quiet zone around the code, in modules. */
    private static final int QRCODE_PADDING = 1;

    /**
     * Content of a card's code: the short link when there is one, else the frame link of the card.
     */
    public String generateCardQRCode(String feedId, String shortLinkUrl, boolean isShare) {
        if (!TextUtils.isEmpty(shortLinkUrl)) {
            return shortLinkUrl;
        }
        return ScanConfigs.GENERATE_CODE_URL + "toon://frame?feedId=" + feedId;
    }

    /**
     * Content of a group's code: the short link when there is one, else the frame link of the
     * group as seen from the given card.
     */
    public String generateGroupQRCode(String cardFeedId, String groupFeedId, String shortLinkUrl, boolean isShare) {
        if (!TextUtils.isEmpty(shortLinkUrl)) {
            return shortLinkUrl;
        }
        return ScanConfigs.GENERATE_CODE_URL + "toon://frame?feedId=" + groupFeedId + "&myFeedId=" + cardFeedId;
    }

    /**
     * The code of the content as a drawable, or null when the content is empty or cannot be
     * encoded.
     */
    public Drawable generateDrawable(String content) {
        // Null or empty content returns before QRCodeUtil is called, so callers must handle a null
        // drawable.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        return QRCodeUtil.getQrcodeBitmap(content, QRCODE_PADDING, null);
    }

    /**
     * Makes the code's image view a square of a fixed share of the screen width.
     */
    public void setQRCodeWidth(View wholeView, ImageView imQRCode) {
        // Without the image view there is nothing to size; wholeView may be null and only supplies
        // the context.
        if (imQRCode == null) {
            return;
        }
        Context context = wholeView != null ? wholeView.getContext() : imQRCode.getContext();
        // On a 1080 px wide screen, (int)(1080 * 0.6) gives 648 px for both sides; the cast
        // truncates any fraction.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * QRCODE_WIDTH_SCALE);
        ViewGroup.LayoutParams params = imQRCode.getLayoutParams();
        // A view not yet attached to a parent may have no params, so fresh plain params are made
        // with both sides set.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, width);
        } else {
            // Existing params keep their subclass, such as margins from the parent layout; only
            // the size changes.
            params.width = width;
            params.height = width;
        }
        // Setting the params again makes the view request a new layout; changing the fields alone
        // would not.
        imQRCode.setLayoutParams(params);
    }

    /**
     * The text of the QR code in the picture, or null when it holds none.
     */
    public String decodeBitmap(Bitmap bitmap) {
        // A null bitmap means no code, the same answer as a picture without one.
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, so a 1000x1000 picture needs a million ints, about 4 MB.
        int[] pixels = new int[width * height];
        // The stride equals the width, so rows are packed back to back, the layout
        // RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // The UTF-8 hint lets non-ASCII text decode correctly, and TRY_HARDER trades speed for a
        // better chance of finding the code.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            // HybridBinarizer turns luminance into black and white with local thresholds, which
            // copes with photos under uneven light.
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new QRCodeReader().decode(binaryBitmap, hints).getText();
        } catch (Exception e) {
            ToonLog.log_d(TAG, "no qr code in bitmap: " + e);
            return null;
        }
    }

    /**
     * The view as drawn now, or null when it has no size yet.
     */
    public static Bitmap takeScreenShot(View view) {
        // A view that has not been laid out has zero size, and createBitmap rejects zero
        // dimensions, so null is returned instead.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 uses four bytes per pixel and keeps transparency.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // draw renders the view and its children as they are now, not the pixels on screen, so
        // anything outside the view is left out.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves the picture to the gallery as a PNG.
     * @return true when it was stored
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        // With no context or no picture there is nothing to store, so the result is false.
        if (context == null || bitmap == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        // The millisecond timestamp keeps repeated saves from sharing a display name, for example
        // qrcode_<millis>.png.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "qrcode_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The insert creates the gallery entry before any bytes are written; a null uri means the
        // provider refused it.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = context.getContentResolver().openOutputStream(uri);
            // PNG is lossless, so the quality of 100 has no effect. A null stream or a false from
            // compress both give false.
            return out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // Any failure while opening or writing is logged and reported as false.
            ToonLog.log_e(TAG, "save to gallery failed: " + e);
            return false;
        } finally {
            // Closing runs on every path, including the return inside try; a close error is
            // ignored because the result is already decided.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    /**
     * Saves a screenshot of the view as name.png in the app's cache (the picture a share panel
     * sends).
     * @return the file, or null when nothing was saved
     */
    public File saveScreenShotBitmap(View view, String name) {
        // No screenshot, because the view is null or has no size, means no file.
        Bitmap bitmap = takeScreenShot(view);
        if (bitmap == null) {
            return null;
        }
        // The file name is fixed by name, so saving "card" again overwrites cache/card.png. The
        // app context is used, so no Activity is needed.
        File file = new File(AppContextUtils.getAppContext().getCacheDir(), name + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (Exception e) {
            ToonLog.log_e(TAG, "save screenshot failed: " + e);
            return null;
        } finally {
            // The bitmap is recycled on every path, so only the file survives this method.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }
}

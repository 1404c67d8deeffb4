/*
 * Encodes text as a QR code with ZXing and paints each module into an ARGB bitmap. It can stamp a
 * logo in the middle, and wraps the result as a Drawable.
 */
package com.syvero.toon.core.qrcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.syvero.toon.core.qrcode.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes.
 */
public final class QRCodeUtil {

    /** Side of the drawn code in pixels. */
    private static final int QRCODE_SIZE = 400;

    /** The logo covers this share of the code's side. */
    private static final int LOGO_SCALE = 5;

    private QRCodeUtil() {
    }

    /**
     * QR code of the content (UTF-8), black on white, with a quiet zone of padding modules and the
     * logo, if any, in its middle.
     * @return the code, or null when the content cannot be encoded
     */
    public static Drawable getQrcodeBitmap(String content, int padding, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // MARGIN is counted in modules, not pixels.
        hints.put(EncodeHintType.MARGIN, padding);
        // a logo hides modules: high error correction lets the code still be read
        hints.put(EncodeHintType.ERROR_CORRECTION, logo != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
        BitMatrix matrix;
        try {
            matrix = new BitMatrix(new QRCodeWriter().encode(content, com.google.zxing.BarcodeFormat.QR_CODE,
                    QRCODE_SIZE, QRCODE_SIZE, hints));
        } catch (com.google.zxing.WriterException | IllegalArgumentException e) {
            // Both encoding errors and content that ZXing refuses give null, so callers must check
            // for it.
            return null;
        }
        // Width and height are read back from the matrix rather than assumed to be QRCODE_SIZE.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: pixel (x, y) sits at y * width + x, the layout setPixels
                // expects with stride width.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            // A fifth of the width: for a 400 pixel code, the logo is an 80 pixel square at 160,
            // 160. The whole logo is stretched into that square, so a non-square logo changes
            // shape.
            int logoSize = width / LOGO_SCALE;
            int left = (width - logoSize) / 2;
            int top = (height - logoSize) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
        }
        // Resources.getSystem() gives the drawable the system display density rather than the
        // app's.
        return new BitmapDrawable(Resources.getSystem(), bitmap);
    }
}

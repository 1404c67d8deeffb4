package com.dorsatec.testing;

import com.dorsatec.sdk.security.pgsbar.PriderexBarcode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native barcode library "tsc" (zbar, not here) behind PriderexBarcode: decodes a
 * camera preview frame (its luminance plane) with zxing; null when no code is found.
 */
@Implements(PriderexBarcode.class)
public class ShadowPriderexBarcode {

    @Implementation
    protected static String decode(int previewWidth, int previewHeight, byte[] frame) {
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    frame, previewWidth, previewHeight, 0, 0, previewWidth, previewHeight, false)))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}

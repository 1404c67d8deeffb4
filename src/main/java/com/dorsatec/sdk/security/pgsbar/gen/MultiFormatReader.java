/*
 * Wraps one zxing MultiFormatReader and translates the SDK's decode hints, formats and point
 * callback into zxing's own types.
 */
package com.dorsatec.sdk.security.pgsbar.gen;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 多格式条码识别的参数（zxing）：限定格式、字符集和定位点回调
 */
public class MultiFormatReader {

    private final com.google.zxing.MultiFormatReader reader = new com.google.zxing.MultiFormatReader();

    /**
     * Builds a new hint map on every call, so earlier hints are replaced rather than merged; null
     * gives zxing an empty map.
     */
    public void setHints(Map<DecodeHintType, Object> hints) {
        Map<com.google.zxing.DecodeHintType, Object> out =
                new EnumMap<com.google.zxing.DecodeHintType, Object>(com.google.zxing.DecodeHintType.class);
        if (hints != null) {
            Object formats = hints.get(DecodeHintType.POSSIBLE_FORMATS);
            // Formats are used only when given as a Collection, and every element must be a
            // BarcodeFormat or the cast throws ClassCastException.
            if (formats instanceof Collection) {
                List<com.google.zxing.BarcodeFormat> list = new ArrayList<com.google.zxing.BarcodeFormat>();
                for (Object f : (Collection<?>) formats) {
                    list.add(((BarcodeFormat) f).toZxing());
                }
                out.put(com.google.zxing.DecodeHintType.POSSIBLE_FORMATS, list);
            }
            Object charset = hints.get(DecodeHintType.CHARACTER_SET);
            if (charset != null) {
                // The charset value passes through as given.
                out.put(com.google.zxing.DecodeHintType.CHARACTER_SET, charset);
            }
            final Object callback = hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (callback instanceof ResultPointCallback) {
                // The SDK callback is wrapped so that zxing's ResultPoint reaches it as plain x
                // and y floats.
                out.put(com.google.zxing.DecodeHintType.NEED_RESULT_POINT_CALLBACK,
                        new com.google.zxing.ResultPointCallback() {
                            @Override
                            public void foundPossibleResultPoint(ResultPoint point) {
                                ((ResultPointCallback) callback).foundPossibleResultPoint(point.getX(), point.getY());
                            }
                        });
            }
        }
        reader.setHints(out);
    }
}

/*
 * Holds fixed groups of barcode formats that the decoding thread combines into its default format
 * hint: retail one-dimensional formats, an extended one-dimensional set, and single-entry QR and
 * Data Matrix groups, all filled once in the static block.
 */
package com.dorsatec.sdk.security.bar.decoding;

import com.dorsatec.sdk.security.pgsbar.gen.BarcodeFormat;

import java.util.Vector;
import java.util.regex.Pattern;

/**
 * 解码种类选择
 *
 */
final class DecodeFormats
{
    private static final Pattern COMMA_PATTERN = Pattern.compile(",");
    static final Vector<BarcodeFormat> allOneDFormats;
    private static Vector<BarcodeFormat> oneDFormats = new Vector<BarcodeFormat>(5);
    static final Vector<BarcodeFormat> dataMatrixFormats;
    static final Vector<BarcodeFormat> qrFormats;

    static
    {
        oneDFormats.add(BarcodeFormat.UPC_A);
        oneDFormats.add(BarcodeFormat.UPC_E);
        oneDFormats.add(BarcodeFormat.EAN_13);
        oneDFormats.add(BarcodeFormat.EAN_8);
        oneDFormats.add(BarcodeFormat.RSS_14);

        // Capacity is the five retail formats plus the four added below, so all nine entries fit
        // without growing.
        allOneDFormats = new Vector<BarcodeFormat>(oneDFormats.size() + 4);

        allOneDFormats.addAll(oneDFormats);
        allOneDFormats.add(BarcodeFormat.CODE_39);
        allOneDFormats.add(BarcodeFormat.CODE_93);
        allOneDFormats.add(BarcodeFormat.CODE_128);
        allOneDFormats.add(BarcodeFormat.ITF);
        qrFormats = new Vector<BarcodeFormat>(1);
        qrFormats.add(BarcodeFormat.QR_CODE);
        dataMatrixFormats = new Vector<BarcodeFormat>(1);
        dataMatrixFormats.add(BarcodeFormat.DATA_MATRIX);

    }
}

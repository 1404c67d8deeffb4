/*
 * Encodes bytes as standard Base64 text on a single line; NO_WRAP drops the line breaks Android's
 * encoder would otherwise add.
 */
package cn.lansatec.libproject.util;

import android.util.Base64;

/**
 * @Description Base64 编码
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}

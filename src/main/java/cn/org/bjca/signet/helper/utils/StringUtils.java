package cn.org.bjca.signet.helper.utils;

import cn.org.bjca.mssp.clientalg.util.EncodeUtil;

/**
 * String helpers of the signet SDK.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** A null array encodes to "". */
    public static String base64Encode(byte[] data) {
        return data == null ? "" : EncodeUtil.base64Encode(data);
    }

    public static byte[] base64Decode(String data) {
        return EncodeUtil.base64Decode(data);
    }
}

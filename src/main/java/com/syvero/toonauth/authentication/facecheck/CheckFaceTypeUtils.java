/*
 * Converts liveness-check objects to their provider codes, and converts provider codes to display
 * names.
 */
package com.syvero.toonauth.authentication.facecheck;

public class CheckFaceTypeUtils {

    public final static String TONGFU_CODE = "RLSB_TFD01";
    public final static String HAIXIN_CODE = "RLSB_HX01";

    /**
     * Returns null for any object that is neither known subclass, including null.
     */
    public static String getCheckFaceSdkCode(AbstractLivingCheck livingcheck){
        String sdkcode = null;
        if (livingcheck instanceof HaiXinCheckFace){
            sdkcode = HAIXIN_CODE;
        }else if (livingcheck instanceof TongFuDunCheckFace){
            sdkcode = TONGFU_CODE;
        }
        return sdkcode;
    }

    /**
     * Recognises four codes: the two constants plus two matched by literal. Any other code,
     * including null, gives an empty string.
     */
    public static String getCooperationName(String sdkCode) {
        String cooperationName = "";
        if (HAIXIN_CODE.equals(sdkCode)) {
            cooperationName = "海鑫";
        } else if (TONGFU_CODE.equals(sdkCode)) {
            cooperationName = "通付盾";
        }else if ("RLSB_TXHY01".equals(sdkCode)) {
            cooperationName = "腾讯慧眼";
        }else if ("RLSB_SMB01".equals(sdkCode)) {
            cooperationName = "实名宝";
        }
        return cooperationName;
    }
}

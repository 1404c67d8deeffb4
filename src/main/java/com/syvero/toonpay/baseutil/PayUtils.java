/*
 * Small static helpers for the pay screens: chat id cleanup, a header map that turns off retries,
 * activity transition animations, and a last-item check for lists.
 */
package com.syvero.toonpay.baseutil;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toonpay.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayUtils {
    //红包消息
    public static final int IM_CONTENT_TYPE_REDPACKET = 16;

    //多媒体消息
    public static final int IM_CONTENT_TYPE_MULTIMEDIA = 17;
    /**
     * gc_123456 -> 123456
     *
     * @param tid gc_123456512312
     * @return
     */
    public static String rebuildChatId(String tid) {
        // Ids shorter than four characters give null, so "gc_" returns null while "gc_1" returns
        // "1".
        if (TextUtils.isEmpty(tid) || tid.length() < 4) {
            return null;
        }
        if(tid.startsWith("gc_")){
            // replace removes every occurrence, not only the prefix, so "gc_12gc_3" becomes "123".
            tid = tid.replace("gc_","");
        }
        return tid;
    }

    /**
     * 空实现
     * @param
     */
    public static void setActivityBackgroundDrawableNull(Activity act) {
    }

    /**
     * 不需要retry
     */
    public static Map<String,String> getHttpHeaderWithOutRetry(){
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("RetryPolicy","0");
        return headers;
    }

    public static void setActivityOutAnim(Activity act) {
        act.overridePendingTransition(R.anim.anim_no, R.anim.push_down_out);
    }

    public static void setActivityInAnim(Activity act) {
        act.overridePendingTransition(R.anim.push_up_in, 0);
    }

    public static boolean isEndOfList(int position, List<?> list) {
        // A null or empty list is never at its end; for a list of three items only position 2
        // returns true.
        return list != null && list.size() > 0 && position == (list.size() - 1);
    }
}

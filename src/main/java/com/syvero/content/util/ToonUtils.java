package com.syvero.content.util;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.content.router.MWapModuleRouter;
import com.solvotec.logger.log.ToonLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * toon协议
 */
public final class ToonUtils {

    public static final String TAG = "ToonProtocalUtils";

    public static final String TOONPROTOCAL_PREFIX_GROUP_DETAIL = "toon://group/groupContentDetail";
    public static final String TOONPROTOCAL_PREFIX_TRENDS_DETAIL = "toon://trends/detail";
    public static final String TOONPROTOCAL_PREFIX_TOPIC_DETAIL = "toon://topic/articleDetail";
    private static final MWapModuleRouter mMWapModuleRouter = new MWapModuleRouter();

    /**
     * 是否是toon协议
     * @param context
     * @param toonProtocolUrl
     * @return
     */
    public static boolean isToonProtocal(Activity context, String toonProtocolUrl) {
        boolean result = false;
        try {
            if (!TextUtils.isEmpty(toonProtocolUrl)) {
                // Empty URLs return false without calling the router; any exception from the
                // router is logged and also gives false.
                result = mMWapModuleRouter.isToonProtocal(context, toonProtocolUrl);
            }
        } catch (Exception e) {
            ToonLog.log_d(TAG, "fail to parse toonprotocolurl");
        }
        return result;
    }

    public static String appendFeedParams(String toonProtocolUrl, String feedId) {
        if (TextUtils.isEmpty(toonProtocolUrl) || TextUtils.isEmpty(feedId)) {
            // Empty URLs or feed ids are returned unchanged, as is a URL with no brace block.
            return toonProtocolUrl;
        }
        // The non-greedy match ends at the first closing brace, so a nested object is cut at its
        // inner brace.
        String regex = "\\{(.*?)\\}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(toonProtocolUrl);

        if (matcher.find()) {
            String group = matcher.group();
            if (group != null && group.length() > 1) {
                String temp = group.substring(0, group.length() - 1);
                // replaceFirst reads backslashes as escapes, so the inserted text is
                // ,"operatorFeedId":"<feedId>"}. For example {"a":"1"} with feed id f1 becomes
                // {"a":"1","operatorFeedId":"f1"}.
                temp += ",\\\"operatorFeedId\\\":\\\"" + feedId + "\\\"" + "}";
                toonProtocolUrl = matcher.replaceFirst(temp);
            }
        }

        return toonProtocolUrl;
    }
}

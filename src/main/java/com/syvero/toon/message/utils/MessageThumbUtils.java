/*
 * Builds thumbnail urls by appending scaling query parameters to remote http or https addresses.
 * Anything else, including null and empty strings, comes back unchanged. The get methods fix the
 * sizes and formats and delegate to the two build methods.
 */
package com.syvero.toon.message.utils;

import android.text.TextUtils;

/**
 * 图片、视频缩略图地址：在文件地址后加缩放参数，由文件服务生成缩略图
 */
public class MessageThumbUtils {

    private static final int THUMB_SIZE = 300;

    private static final int ORIGINAL_THUMB_SIZE = 1280;

    /**
     * Local paths and empty urls are returned as they are.
     *
     * @param mode   缩放方式
     * @param format 输出格式，如 webp
     */
    public static String buildPicThumbUrl(String url, int mode, int width, int height, String format) {
        if (!isRemote(url)) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        // An existing query keeps its parameters and gains mode, w, h and format after an &;
        // without a query, a ? starts it.
        builder.append(url.contains("?") ? "&" : "?");
        builder.append("mode=").append(mode);
        builder.append("&w=").append(width);
        builder.append("&h=").append(height);
        if (!TextUtils.isEmpty(format)) {
            builder.append("&format=").append(format);
        }
        return builder.toString();
    }

    /**
     * 视频某一秒的画面作为缩略图
     *
     * @param second 取第几秒的画面
     * @param extra  附加参数，可为空
     */
    public static String buildVideoThumbUrl(String url, String format, long second, int width, int height, String extra) {
        if (!isRemote(url)) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        builder.append(url.contains("?") ? "&" : "?");
        builder.append("vframe=").append(second);
        if (!TextUtils.isEmpty(format)) {
            builder.append("&format=").append(format);
        }
        // Size is added only when both sides are positive. getVideoThumbnail passes 0 and 0, so
        // its url carries just vframe=1 and format=jpg.
        if (width > 0 && height > 0) {
            builder.append("&w=").append(width).append("&h=").append(height);
        }
        if (!TextUtils.isEmpty(extra)) {
            // extra is appended raw after &, so it must already be in key=value form and encoded.
            builder.append("&").append(extra);
        }
        return builder.toString();
    }

    public static String getImgThumbUrl(String url) {
        return buildPicThumbUrl(url, 3, THUMB_SIZE, THUMB_SIZE, "webp");
    }

    public static String getOriginalImgThumbUrl(String url) {
        return buildPicThumbUrl(url, 3, ORIGINAL_THUMB_SIZE, ORIGINAL_THUMB_SIZE, "webp");
    }

    public static String getVideoThumbnail(String url) {
        return buildVideoThumbUrl(url, "jpg", 1L, 0, 0, null);
    }

    private static boolean isRemote(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }
}

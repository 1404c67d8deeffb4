/*
 * Starts album pickers for H5 requests and remembers the request's flagId in one static slot until
 * the result handler takes it with takePendingFlagId. Only one request can wait at a time: a new
 * pick overwrites any earlier flagId that was not yet taken.
 */
package com.syvero.toon.mwap.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.syvero.toon.mwap.activity.natives.TNBAlbumCatalogueActivity;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * H5 调用的本地能力：相册选图。选择结果由 TNBWebView.onActivityResult 按 flagId 经本地服务回给H5
 */
public class TNBNativeUtils {

    /**
     * 多选相册的请求码
     */
    public static final int ALBUM_MULTI_SELECT_CODE = 12348;

    /**
     * 等待选图结果的H5请求
     */
    private static String pendingFlagId;

    /**
     * 取出H5请求的flagId（数字时去掉小数形式）
     */
    public static String getFloagIdFromJson(JSONObject json) {
        if (json == null || !json.has("flagId")) {
            return null;
        }
        Object idNumber = json.opt("flagId");
        if (idNumber instanceof Double || idNumber instanceof Float) {
            // Floating-point numbers are rewritten without an exponent, so 1.5E10 becomes
            // 15000000000; integer ids keep their toString form.
            idNumber = new BigDecimal(idNumber.toString()).toPlainString();
        }
        return idNumber == null ? null : idNumber.toString();
    }

    /**
     * 从系统相册选一张图片
     */
    public void getSinglePictureAlbum(Activity activity, JSONObject popJson, int requestCode) {
        pendingFlagId = getFloagIdFromJson(popJson);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 相册多选，最多 maxCount 张
     */
    public void handleAlbumMultiSelect(JSONObject popJson, Activity activity) {
        pendingFlagId = getFloagIdFromJson(popJson);
        Intent intent = new Intent(activity, TNBAlbumCatalogueActivity.class);
        // Without maxCount in the request, the limit is 9.
        intent.putExtra("maxCount", popJson.optInt("maxCount", 9));
        activity.startActivityForResult(intent, ALBUM_MULTI_SELECT_CODE);
    }

    /**
     * 取出并清除等待中的flagId
     */
    public static String takePendingFlagId() {
        String flagId = pendingFlagId;
        // Clearing on take keeps a stale flagId from being paired with a later result.
        pendingFlagId = null;
        return flagId;
    }
}

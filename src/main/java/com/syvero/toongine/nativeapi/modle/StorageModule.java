/*
 * Gives each mini app a small key-value store for JavaScript. The store is a single file at the
 * stream dir plus /appId/storage/storage.txt, holding a JSON object encoded in Base64. setStorage
 * merges into that file through setData2SD, getStorage reads one key through getData, clearStorage
 * deletes the file and getStorageSpace reports its size, while getAvailableSpace and getTotalSpace
 * report device figures from SystemUtils. Every action first passes prepareCheck and needs a
 * non-null callback. The app id comes from the activity's OpenAppInfo and, except in clearStorage,
 * must be non-empty and all digits.
 */
package com.syvero.toongine.nativeapi.modle;

import android.text.TextUtils;

import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.factory.JSMethod;
import com.syvero.toongine.nativeapi.factory.JSMoudle;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.utils.ApiUtils;
import com.syvero.toongine.utils.FileHelper;
import com.syvero.toongine.utils.SystemUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@JSMoudle(name = "storage")
public class StorageModule extends TNModule {
    private static final String TAG = StorageModule.class.getSimpleName();
    private static final String KEY_FLAG = "key";
    private static final String DATA_FLAG = "data";
    /**
     * Minimum map size: setStorage needs more than one entry (both key and data), getStorage at
     * least one.
     */
    private static final int THRESHOLD_VALUE1 = 1;

    @JSMethod(alias = "getStorageSpace")
    public void getStorageSpace(final ToongineActivity activity, String dataFromJS, final ICallBackFunction function) {
        if (prepareCheck(activity)) return;

        if (function == null) return;

        OpenAppInfo openAppInfo = activity.getOpenAppInfo();
        // Requiring a digits-only app id keeps the id, which is spliced into a file path, free of
        // separators or dots.
        if (openAppInfo == null || TextUtils.isEmpty(openAppInfo.appId) || !TextUtils.isDigitsOnly(openAppInfo.appId)) {
            callBackFailure(function);
            return;
        }

        String streamDir = FileHelper.getStreamDir() + "/" + openAppInfo.appId + "/storage/storage.txt";
        // The size reported is that of the stored file as FileHelper.getFileSize gives it, which
        // is the Base64 text rather than the decoded JSON.
        long fileSize = FileHelper.getFileSize(streamDir);

        function.onCallBack(new CallbackObj(0, "msg-default-success", String.valueOf(fileSize)));
    }

    @JSMethod(alias = "getAvailableSpace")
    public void getAvailableSpace(final ToongineActivity activity, String dataFromJS, final ICallBackFunction function) {
        if (prepareCheck(activity)) return;

        if (function == null) return;

        long sdAvailableSize;

        try {
            // Any exception while reading the device's storage figures becomes a failure reply
            // instead of propagating to the bridge.
            sdAvailableSize = SystemUtils.getSDAvailableSize(activity);
        } catch (Exception e) {
            callBackFailure(function);
            return;
        }

        function.onCallBack(new CallbackObj(0, "msg-default-success", String.valueOf(sdAvailableSize)));
    }


    @JSMethod(alias = "getTotalSpace")
    public void getTotalSpace(final ToongineActivity activity, String dataFromJS, final ICallBackFunction function) {
        if (prepareCheck(activity)) return;

        if (function == null) return;

        long sdTotalSize;

        try {
            sdTotalSize = SystemUtils.getSDTotalSize(activity);
        } catch (Exception e) {
            callBackFailure(function);
            return;
        }

        function.onCallBack(new CallbackObj(0, "msg-default-success", String.valueOf(sdTotalSize)));
    }


    @JSMethod(alias = "setStorage")
    public void setStorage(final ToongineActivity activity, String dataFromJS, final ICallBackFunction function) {
        if (prepareCheck(activity)) return;

        // An empty parameter string ends the call without invoking the callback at all, unlike the
        // later checks, which report failure.
        if (function == null || TextUtils.isEmpty(dataFromJS)) return;

        OpenAppInfo openAppInfo = activity.getOpenAppInfo();
        if (openAppInfo == null || TextUtils.isEmpty(openAppInfo.appId) || !TextUtils.isDigitsOnly(openAppInfo.appId)) {
            callBackFailure(function);
            return;
        }

        HashMap<String, Object> paramsMap = ApiUtils.genParamsMap(activity, dataFromJS);

        // Example: {"key":"a","data":"b"} has size 2 and passes, while {"key":"a"} has size 1 and
        // fails before any file is touched.
        if (paramsMap.size() <= THRESHOLD_VALUE1 || !paramsMap.containsKey(KEY_FLAG) || !paramsMap.containsKey(DATA_FLAG)) {
            callBackFailure(function);
            return;
        }

        // String.valueOf turns non-string values into their text, and a null mapped value into
        // "null".
        String key = String.valueOf(paramsMap.get(KEY_FLAG));
        String data = String.valueOf(paramsMap.get(DATA_FLAG));

        if (setData2SD(key, data, openAppInfo.appId)) {
            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        } else {
            callBackFailure(function);
        }

    }

    @JSMethod(alias = "clearStorage")
    public void clearStorage(final ToongineActivity activity, final String dataFromJS, final ICallBackFunction function) {

        if (prepareCheck(activity)) return;

        if (function == null) return;

        OpenAppInfo openAppInfo = activity.getOpenAppInfo();
        if (openAppInfo == null || TextUtils.isEmpty(openAppInfo.appId)) {
            callBackFailure(function);
            return;
        }

        try {
            String streamDir = FileHelper.getStreamDir() + "/" + openAppInfo.appId + "/storage/storage.txt";
            // The file is deleted only when its reported size is non-zero; a size of 0 leaves
            // nothing to do and still gets a success reply.
            if (FileHelper.getFileSize(streamDir) != 0L)
                FileHelper.delPath(streamDir);
        } catch (Exception e) {
            callBackFailure(function);
            return;
        }

        function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
    }

    @JSMethod(alias = "getStorage")
    public void getStorage(final ToongineActivity activity, String dataFromJS, final ICallBackFunction function) {
        if (prepareCheck(activity)) return;

        if (function == null || TextUtils.isEmpty(dataFromJS)) return;

        OpenAppInfo openAppInfo = activity.getOpenAppInfo();
        if (openAppInfo == null || TextUtils.isEmpty(openAppInfo.appId) || !TextUtils.isDigitsOnly(openAppInfo.appId)) {
            callBackFailure(function);
            return;
        }

        HashMap<String, Object> paramsMap = ApiUtils.genParamsMap(activity, dataFromJS);

        if (paramsMap.size() < THRESHOLD_VALUE1 || !paramsMap.containsKey(KEY_FLAG)) {
            callBackFailure(function);
            return;
        }

        String key = String.valueOf(paramsMap.get(KEY_FLAG));


        // A missing file, an empty decoded buffer, an absent key and a JSON parse error all give
        // "", which is sent back with a success code, so an empty result does not tell these cases
        // apart.
        String data = getData(key, openAppInfo.appId);


        function.onCallBack(new CallbackObj(0, "msg-default-success", data));
    }


    /**
     * Shared failure reply for every storage action: code -1 with the default failure strings.
     */
    private void callBackFailure(ICallBackFunction function) {
        function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
    }


    private boolean setData2SD(String key, String data, String appId) {
        try {
            String streamDir = FileHelper.getStreamDir() + "/" + appId + "/storage";
            // Creates the per-app storage directory before the first write, so writeNewFile has a
            // parent to write into.
            FileHelper.mkDir(streamDir);
            String finalPath = streamDir + "/" + "storage" + ".txt";

            if (FileHelper.isExist(finalPath)) {
                // Existing content is decoded and parsed so the new key is merged into the object.
                // put replaces any earlier value for the same key, and other keys survive the
                // rewrite.
                String buf = FileHelper.base64ToString(FileHelper.readFileByChars(finalPath));
                if (!TextUtils.isEmpty(buf)) {
                    JSONObject jsonObject = new JSONObject(buf);
                    jsonObject.put(key, data);
                    buf = FileHelper.stringToBase64(jsonObject.toString());
                    FileHelper.writeNewFile(finalPath, buf);
                } else {
                    // An existing file that decodes to empty text counts as a failure and is not
                    // overwritten.
                    return false;
                }
            } else {
                JSONObject json = new JSONObject();
                json.put(key, data);
                String buf = FileHelper.stringToBase64(json.toString());
                if (!TextUtils.isEmpty(buf)) {
                    FileHelper.writeNewFile(finalPath, buf);
                } else {
                    return false;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    private String getData(String key, String appId) {
        try {
            String streamDir = FileHelper.getStreamDir() + "/" + appId + "/storage/storage.txt";

            if (FileHelper.isExist(streamDir)) {
                String buf = FileHelper.base64ToString(FileHelper.readFileByChars(streamDir));
                if (!TextUtils.isEmpty(buf)) {
                    JSONObject jsonObject = new JSONObject(buf);
                    return jsonObject.has(key) ? String.valueOf(jsonObject.get(key)) : "";
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}

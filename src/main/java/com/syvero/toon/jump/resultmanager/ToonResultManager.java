/*
 * Forwards results of activities started for a web page back to that page through the LocalServer
 * singleton, with each reply addressed by the caller's flagId. onActivityResult treats result code
 * 0 as a cancel and otherwise switches on the request code, copying the result Intent's extras
 * into a JSONObject or sending null. Picture results first go through LuBan compression into a
 * cache directory, then BitmapUtils base64 encoding on ThreadPool. A single album pick can instead
 * start TNBClipActivity with request code 2006, and its result comes back through this same entry
 * point to handlePictureCrop. Crop settings are read from the picture info in
 * SharedPreferencesUtil.
 */
package com.syvero.toon.jump.resultmanager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.round.bean.DiscoveryListBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.bean.PluginMapLocationBean;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.common.utils.BitmapUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.core.compress.LuBan;
import com.syvero.toon.jump.bean.CreateGroupOutput;
import com.syvero.toon.jump.bean.TNPWalletCashiersOutput;
import com.syvero.toon.jump.bean.VoiceResultBean;
import com.syvero.toon.jump.utils.HFunc;
import com.syvero.toon.mwap.activity.natives.TNBClipActivity;
import com.syvero.toon.mwap.browserhttpserver.server.LocalServer;
import com.syvero.toon.mwap.utils.TNBLogUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;
import com.solvotec.logger.log.ToonLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 根据请求码返回相应的结果
 */
public class ToonResultManager {
    /**
     * Log tag shared by the helper methods; the result cases log with a literal class name
     * instead.
     */
    private static final String TAG = ToonResultManager.class.getSimpleName();
    private static final String CAMERA_NO_RETURN = "camera no return!";
    private static final String CAMERA_PIC_PATH_NULL = "camera picture path is null!";
    /**
     * Directory name handed to LuBan for every compression here, so single and multiple picks
     * write compressed copies to the same cache.
     */
    private static final String mCacheDir = "MwapLuBanCache";

    /**
     * Entry point to be called from an Activity's own onActivityResult; a result code of 0
     * (Activity.RESULT_CANCELED) always replies {"result":"cancel"} whatever the request code was.
     * Request codes not listed in the switch, and several empty-data paths inside it, send nothing
     * at all, so the page waiting on flagId gets no reply.
     */
    public static void onActivityResult(Activity context, int requestCode, int resultCode, String flagId, Intent data) {
        // Only 0 counts as a cancel; any other result code, not just RESULT_OK, falls through to
        // the request-code switch.
        if (resultCode == 0) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("result", "cancel");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LocalServer.getInstance().send(flagId, obj);
        } else {
            switch (requestCode) {
                case 100: {
                    if (data != null) {
                        String shopId = data.getStringExtra("shop_id");
                        // An empty or missing shop_id sends no reply rather than a null reply.
                        if (!TextUtils.isEmpty(shopId)) {
                            try {
                                LocalServer.getInstance().send(flagId,
                                        new JSONObject().put("result", shopId));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
                case 2000: {
                    if (data != null && data.getExtras() != null) {
                        JSONObject jsonObject = new JSONObject();
                        if (data.getExtras().get("scanResult") != null) {
                            try {
                                // The scanResult extra is sent through toString, so a non-String
                                // value still arrives as text.
                                jsonObject.put("result", data.getExtras().get("scanResult").toString());
                                LocalServer.getInstance().send(flagId, jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
                //临时拍照选择头像
                case 2004: {
                    // Camera capture: compress the first captured image and reply with it as
                    // base64.
                    handleSelectSinglePictureCamera(flagId, data);
                }
                break;
                case 2005: {
                    // Single album pick; it may reply now or start a crop whose result returns
                    // later as request code 2006.
                    handleSelectSinglePictureAlbum(context, flagId, data, requestCode);
                }
                break;
                case 2006: {
                    // Result of the crop started by startPhotoZoom; the cropped file path is
                    // encoded and sent.
                    handlePictureCrop(data, flagId);
                }
                break;
                case 2007: {
                    // Multi-select album result; the reply shape depends on how many photos came
                    // back.
                    handleAlbumMultiSelected(flagId, data);
                }
                break;
                //小程序选择mobile、email之类
                case 2012:
                    if (data.getSerializableExtra(CommonConfig.CONTACT_FEED) != null) {
                        TNPStaffCardItem tnpStaffCardItem = (TNPStaffCardItem) data.
                                getSerializableExtra(CommonConfig.CONTACT_FEED);
                        if (tnpStaffCardItem != null) {
                            JSONObject jsonObj = null;
                            try {
                                jsonObj = new JSONObject();
                                // The card's avatar id goes out under "imageUrl", the same key
                                // case 10020 fills from a real image URL.
                                jsonObj.put("imageUrl", tnpStaffCardItem.getAvatarId());
                                jsonObj.put("feedId", tnpStaffCardItem.getFeedId());
                                jsonObj.put("title", tnpStaffCardItem.getTitle());
                                jsonObj.put("subtitle", tnpStaffCardItem.getSubtitle());
                                jsonObj.put("userId", tnpStaffCardItem.getUserId());
                            } catch (Exception e) {
                                TNBLogUtil.error(e);
                            }
                            LocalServer.getInstance().send(flagId, jsonObj);
                        } else {
                            LocalServer.getInstance().send(flagId, null);
                        }
                    }
                    break;

                //选择一个卡片
                case 10019: {
                    if (data.getSerializableExtra("choose_one_card") != null) {
                        TNPFeed feed = (TNPFeed) data.
                                getSerializableExtra("choose_one_card");
                        JSONObject retJsonObj = new JSONObject();
                        if (feed != null) {
                            try {
                                // Chained puts stop at the first one that throws, leaving the
                                // later keys unset in the object that is still sent.
                                retJsonObj.put("feedId", feed.getFeedId()).
                                        put("subtitle", feed.getSubtitle()).
                                        put("avatarId", feed.getAvatarId()).
                                        put("userId", feed.getUserId()).
                                        put("title", feed.getTitle());
                            } catch (JSONException e) {
                                TNBLogUtil.error(e);
                            }
                        }
                        LocalServer.getInstance().send(flagId, retJsonObj);
                    }
                }
                break;
                case 10020: {
                    if (data.getSerializableExtra("contactFeed") != null) {
                        ArrayList<ContactHeadBean> beans = (ArrayList<ContactHeadBean>)
                                data.getSerializableExtra("contactFeed");
                        // Only the first selected contact is forwarded; an empty list sends null
                        // instead of an empty object.
                        if (beans != null && beans.size() > 0) {
                            JSONObject obj = null;
                            try {
                                ContactHeadBean cBean = beans.get(0);
                                obj = new JSONObject();
                                obj.put("imageUrl", cBean.getImageUrl());
                                obj.put("feedId", cBean.getFeedId());
                                obj.put("title", cBean.getTitle());
                                obj.put("subtitle", cBean.getSubTitle());
                                obj.put("userId", cBean.getUserId());
                            } catch (Exception e) {
                                TNBLogUtil.error(e);
                            }
                            LocalServer.getInstance().send(flagId, obj);
                        } else {
                            LocalServer.getInstance().send(flagId, null);
                        }
                    }
                }
                break;
                //地图选址
                case 10021: {
                    if (data.getExtras().get("mapLocationBean") != null) {
                        PluginMapLocationBean bean = (PluginMapLocationBean) data.getExtras().get("mapLocationBean");
                        JSONObject o = new JSONObject();
                        if (bean != null) {
                            try {
                                o.put("latitude", bean.getLatitude());
                                o.put("longitude", bean.getLongitude());
                                o.put("city", bean.getCity());
                                // The bean's location string is exposed to the page under the key
                                // "address".
                                o.put("address", bean.getLocation());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        LocalServer.getInstance().send(flagId, o);
                    }
                }
                break;
                case 10023: {
                    if (data != null) {
                        // Round trip through Gson: the serializable "result" extra is written to
                        // JSON and read back as DiscoveryListBean. This lets its fields be read
                        // whatever its concrete class is. A result without a feed sends nothing.
                        String backData = new Gson().toJson(data.getExtras().getSerializable("result"));
                        DiscoveryListBean bean = new Gson().fromJson(backData, DiscoveryListBean.class);
                        if (bean != null && bean.getFeed() != null) {
                            JSONObject object = new JSONObject();
                            try {
                                TNPFeed tnpFeed = bean.getFeed();
                                object.put("imageUrl", tnpFeed.getAvatarId());
                                object.put("userId", tnpFeed.getUserId());
                                object.put("feedId", tnpFeed.getFeedId());
                                object.put("title", tnpFeed.getTitle());
                                object.put("subtitle", tnpFeed.getSubtitle());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            LocalServer.getInstance().send(flagId, object);
                        }
                    }
                }
                break;
                //选择创建群聊的结果
                case 10024: {
                    // Shares the create_group_result_for_h5 extra with case 10026, but replies
                    // with both feedId and statusCode.
                    if (data != null) {
                        CreateGroupOutput bean = (CreateGroupOutput) data.getExtras().
                                getSerializable("create_group_result_for_h5");
                        if (bean != null) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("feedId", bean.getFeedId());
                                object.put("statusCode", bean.getStatusCode());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            LocalServer.getInstance().send(flagId, object);
                        }
                    }
                }
                break;
                //录音功能
                case 10025: {
                    if (data != null && data.getSerializableExtra("voiceResult") != null) {
                        VoiceResultBean bean = (VoiceResultBean) data.getSerializableExtra("voiceResult");
                        if (bean != null) {
                            JSONObject object = new JSONObject();
                            try {
                                // Copies the recording's url, duration, store id and MIME type as
                                // given by the bean; no file data is sent.
                                object.put("url", bean.getUrl());
                                object.put("duration", bean.getDuration());
                                object.put("storeId", bean.getStoreId());
                                object.put("mime", bean.getMime());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            LocalServer.getInstance().send(flagId, object);
                        }
                    }
                }
                break;
                case 10026: {
                    if (data != null) {
                        CreateGroupOutput bean = (CreateGroupOutput) data.getExtras().
                                getSerializable("create_group_result_for_h5");
                        if (bean != null) {
                            JSONObject object = new JSONObject();
                            try {
                                // Unlike case 10024, only the status code is sent, under the key
                                // "result".
                                object.put("result", bean.getStatusCode());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            LocalServer.getInstance().send(flagId, object);
                        }
                    }
                }
                break;
                case 10027: {
                    if (data != null) {
                        // Same Gson round trip as case 10023, mapping the buyResult extra onto
                        // TNPWalletCashiersOutput fields.
                        String backDataJson = new Gson().toJson(data.getExtras().getSerializable("buyResult"));
                        TNPWalletCashiersOutput bean = new Gson().fromJson(backDataJson, TNPWalletCashiersOutput.class);
                        if (bean != null) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("result", bean.getResult());
                                object.put("channelCode", bean.getChannelCode());
                                object.put("outOrderNo", bean.getOutOrderNo());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            LocalServer.getInstance().send(flagId, object);
                        }
                    }
                }
                break;
                //群二维码扫描返回群id
                case 10028: {
                    if (data != null) {
                        String groupId = data.getExtras().getString("talker");
                        // An empty talker id is logged and the break leaves the switch, so the
                        // page gets no reply for this request.
                        if (TextUtils.isEmpty(groupId)) {
                            ToonLog.log_e("ToonResultManager", "groupId  is null");
                            break;
                        } else {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("result", groupId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            LocalServer.getInstance().send(flagId, object);
                        }
                    }
                }
                break;
                case 10031: {
                    if (data != null) {
                        String result = data.getExtras().getString("result");
                        // Same pattern as case 10028: an empty result is only logged and nothing
                        // is sent.
                        if (TextUtils.isEmpty(result)) {
                            ToonLog.log_e("ToonResultManager", "result  is null");
                            break;
                        } else {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("result", result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            LocalServer.getInstance().send(flagId, object);
                        }
                    }
                    break;
                }
                //mall钱包
                case 25000: {
                    // Request codes 25000 and 26002 share one reply format, built by sendData.
                    sendData(flagId, data);
                    break;
                }
                case 26002: {
                    sendData(flagId, data);
                    break;
                }
            }
        }
    }

    /**
     * Sends {"muwallet_pay_result": value} for the wallet request codes. A missing Intent or an
     * empty value produces no reply, with the empty case also logged.
     */
    private static void sendData(String flagId, Intent data) {
        if (data != null) {
            String value = data.getExtras().getString("muwallet_pay_result");
            if (TextUtils.isEmpty(value)) {
                ToonLog.log_e(TAG, "muwallet_pay_result result  is null");
            } else {
                JSONObject object = new JSONObject();
                try {
                    object.put("muwallet_pay_result", value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LocalServer.getInstance().send(flagId, object);
            }
        }
    }

    /**
     * Reads the "path" extra set by the crop activity and hands it to asyncSendImgData, which only
     * schedules the encoding, so the catch covers scheduling and not encoding or sending. A null
     * Intent sends nothing.
     */
    private static void handlePictureCrop(Intent data, String flagId) {
        if (data != null) {
            String path = data.getStringExtra("path");
            try {
                asyncSendImgData(flagId, path);
            } catch (Exception e) {
                ToonLog.log_e(TAG, e.getMessage());
            }
        }
    }

    //对相册传过来的多图进行处理
    private static void handleAlbumMultiSelected(String flagId, Intent data) {
        // A null Intent replies null, but a present Intent with a missing or empty PHOTOS list
        // replies nothing.
        if (data != null) {
            ArrayList<String> urlList = data.getStringArrayListExtra("PHOTOS");
            if (urlList != null) {
                int size = urlList.size();
                // Two or more photos reply with {"imageArr":[...]} after batch compression, while
                // exactly one reply with a single base64 object and no array. For example, picking
                // 3 photos gives an imageArr of 3 entries, but picking 1 gives just that photo's
                // object.
                if (size > 1) {
                    compressFile(flagId, urlList, null);
                } else if (size == 1) {
                    compressFile(flagId, null, urlList.get(0));
                }
            }
        } else {
            try {
                LocalServer.getInstance().send(flagId, null);
            } catch (Exception e) {
                ToonLog.log_e(TAG, e.getLocalizedMessage());
            }
        }
    }

    /**
     * The requestCodeCrop parameter is not read; the crop is always started with 2006 so its
     * result reaches handlePictureCrop.
     */
    private static void handleSelectSinglePictureAlbum(Activity context, String flagId, Intent data, int requestCodeCrop) {
        if (data != null) {
            try {
                List<String> phoneList = data.getStringArrayListExtra("PHOTOS");
                // Only the first path is used even if several photos came back.
                if (phoneList != null && !phoneList.isEmpty()) {
                    String path = phoneList.get(0);
                    // When cropping is enabled the reply waits for the crop activity's result, so
                    // nothing is sent from here on that path.
                    if (isisZoomImage()) {
                        startPhotoZoom(context, path, 2006);
                    } else {
                        compressFile(flagId, null, path);
                    }
                } else {
                    LocalServer.getInstance().send(flagId, null);
                }
            } catch (Exception e) {
                ToonLog.log_e(TAG, e.getLocalizedMessage());
                LocalServer.getInstance().send(flagId, null);
            }
        } else {
            LocalServer.getInstance().send(flagId, null);
        }
    }

    /**
     * Runs the base64 encoding on ThreadPool so reading and encoding the image stays off the
     * caller's thread, which for onActivityResult is the UI thread. The reply is then sent from
     * the worker thread, and the method returns before it is sent.
     */
    private static void asyncSendImgData(String flagId, String path) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                LocalServer.getInstance().send(flagId, BitmapUtils.getBase64FromPath(path));
            }
        });
    }

    /**
     * 用户设置裁剪方式
     */
    private static boolean isisZoomImage() {
        // Reads the crop mode stored in picture info: only the exact string "1" turns cropping
        // off, so a missing (null) value or any other value enables it.
        String type = SharedPreferencesUtil.getInstance().getPictureInfo("type");
        return !"1".equals(type);
    }

    /**
     * Reads the first ImageUrlListBean entry's local path, checks the file exists, then compresses
     * it and replies with base64. A missing Intent, missing extras or empty path is only logged
     * and nothing is sent; a path whose file is gone replies null.
     */
    private static void handleSelectSinglePictureCamera(String flagId, Intent data) {
        if (data != null && data.getExtras() != null) {
            ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getExtras().get("imageUrlListBean");
            String srcpath = null;
            if (imageUrlListBean != null
                    && imageUrlListBean.getImageUrlBeans() != null
                    && imageUrlListBean.getImageUrlBeans().get(0) != null) {
                srcpath = imageUrlListBean.getImageUrlBeans().get(0).getLocationUrl();
            }
            if (TextUtils.isEmpty(srcpath)) {
                ToonLog.log_e(TAG, CAMERA_PIC_PATH_NULL);
            } else {
                if (!TextUtils.isEmpty(srcpath)) {
                    File srcFile = new File(srcpath);
                    // Checking existence before compressing gives a null reply at once instead of
                    // waiting on a compression error.
                    if (!srcFile.exists()) {
                        LocalServer.getInstance().send(flagId, null);
                        return;
                    }
                }
                compressFile(flagId, null, srcpath);
            }
        } else {
            ToonLog.log_e(TAG, CAMERA_NO_RETURN);
        }
    }

    /**
     * Public so other callers can start the same crop screen. Every setting comes from stored
     * picture info as text and is parsed here. Integer.parseInt throws on null or non-numeric
     * text, so any missing aspect or length value lands in the catch: no crop activity starts and
     * no reply is sent.
     */
    public static void startPhotoZoom(Activity context, String path, int requestCode) {
        try {
            int aspectX = Integer.parseInt(SharedPreferencesUtil.getInstance().getPictureInfo("aspectX"));
            int aspectY = Integer.parseInt(SharedPreferencesUtil.getInstance().getPictureInfo("aspectY"));
            int xLength = Integer.parseInt(SharedPreferencesUtil.getInstance().getPictureInfo("xLength"));
            int yLength = Integer.parseInt(SharedPreferencesUtil.getInstance().getPictureInfo("yLength"));
            // Default used when no ratio is stored; a stored non-numeric ratio throws and is
            // caught like the integer values.
            float ratio = 0.1f;
            if (SharedPreferencesUtil.getInstance().getPictureInfo("ratio") != null) {
                ratio = Float.parseFloat(SharedPreferencesUtil.getInstance().getPictureInfo("ratio"));
            }
            Intent intent = new Intent(context, TNBClipActivity.class);
            intent.putExtra("path", path);
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
            intent.putExtra("xLength", xLength);
            intent.putExtra("yLength", yLength);
            intent.putExtra("ratio", ratio);
            // The result comes back as a later onActivityResult call with the given request code,
            // which is 2006 from this class.
            context.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two independent branches: a non-empty list is compressed as a batch, and a non-empty single
     * path is compressed alone. Callers here pass only one of them, but passing both would start
     * both jobs and send two replies on the same flagId.
     */
    private static void compressFile(String flagId, List<String> filePaths, String filePath) {
        if (filePaths != null && filePaths.size() > 0) {
            // Both branches use gear 4 and the shared cache directory, so single and batch picks
            // are compressed with the same setting.
            LuBan.compressByPath(filePaths, mCacheDir).putGear(4)
                    .compressMultiple(new LuBan.OnMultiCompressListener() {

                        @Override
                        public void onStart() {
                            ToonLog.log_i(TAG, "multi start compress file");
                        }

                        @Override
                        public void onSuccess(List<File> fileList) {
                            // Each compressed file is base64 encoded by HFunc.mapParallel, one
                            // JSONObject per file, before the array is assembled.
                            List<JSONObject> list = HFunc.mapParallel(fileList, new HFunc.Func0<File, JSONObject>() {
                                @Override
                                public JSONObject call(File item) {
                                    return BitmapUtils.getBase64FromPath(item.getAbsolutePath());
                                }
                            });

                            JSONArray jsonArray = new JSONArray();
                            for (JSONObject obj : list) {
                                jsonArray.put(obj);
                            }

                            JSONObject jsonObject = new JSONObject();
                            try {
                                // A put or send that throws JSONException is only logged, so the
                                // page gets no reply in that case.
                                jsonObject.put("imageArr", jsonArray);
                                LocalServer.getInstance().send(flagId, jsonObject);
                            } catch (JSONException e) {
                                ToonLog.log_e(TAG, e.getLocalizedMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A batch compression error is only logged; unlike the single-file
                            // path, no null reply is sent.
                            ToonLog.log_i(TAG, "multi compress file error:" + e.getLocalizedMessage());
                        }
                    });
        }

        if (!TextUtils.isEmpty(filePath)) {
            LuBan.compressByPath(filePath, mCacheDir).putGear(4)
                    .compressSingle(new LuBan.OnCompressListener() {
                        @Override
                        public void onStart() {
                            ToonLog.log_i(TAG, "single start compress file");
                        }

                        @Override
                        public void onSuccess(File file) {
                            // Encoding of the compressed copy is pushed to ThreadPool as well, so
                            // this callback returns without waiting for the reply to be sent.
                            asyncSendImgData(flagId, file.getAbsolutePath());
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToonLog.log_i(TAG, "single compress file error:" + e.getLocalizedMessage());
                            // A single-file compression error replies null so the waiting page is
                            // told the pick failed.
                            LocalServer.getInstance().send(flagId, null);
                        }
                    });
        }
    }
}

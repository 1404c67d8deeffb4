/*
 * Turns results returned to a host Activity into events on GlobalEventBus, choosing a handler by
 * the request code given to onActivityResult. Album, camera and multi-select pictures are
 * compressed by LuBan into a shared cache directory. They are then read back as base64 JSON on a
 * ThreadPool worker and posted as a JSONArray under event code 103; crop results skip compression.
 * A picked video is probed on a worker thread and its result is posted back through the main
 * handler. Other request codes read contact, card, scan, map or group data from the Intent extras
 * and post a success Value under their own event code.
 */
package com.syvero.toongine.nativeapi.router.resultmanager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.adapter.R;
import com.syvero.round.bean.DiscoveryListBean;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.bean.PluginMapLocationBean;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.common.utils.BitmapUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.core.compress.LuBan;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.jump.bean.CreateGroupOutput;
import com.syvero.toongine.nativeapi.router.business.MessageModuleRouter;
import com.syvero.toongine.utils.DateHelper;
import com.syvero.toongine.utils.FileHelper;
import com.syvero.toongine.utils.HFunc;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.toongine.utils.event.bean.Value;
import com.syvero.toongine.utils.log.LogUtils;
import com.solvotec.logger.log.ToonLog;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToonResultManager {

    static final String TAG = ToonResultManager.class.getSimpleName();
    /**
     * Cache directory name passed to every LuBan compression, so single and multi-select outputs
     * land in the same place.
     */
    private static final String mCacheDir = "MwapLuBanCache";

    /**
     * Meant to be called from the host Activity's own onActivityResult. Most branches post a
     * success Value under a fixed event code and post nothing when the extras they expect are
     * absent.
     */
    public static void onActivityResult(final Activity context, int requestCode, int resultCode,
                                        String flagId, Intent data) {
        // A result code of 0, the value of Activity.RESULT_CANCELED, takes this branch, so no
        // request-code handler runs and no event is posted.
        if (resultCode == 0) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("result","cancel");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Request codes not listed here reach default and are ignored.
            switch (requestCode) {
                case 2005:
                    // Album single pick: only the first path in PHOTOS is compressed and sent.
                    handleSelectSinglePictureAlbum(context, flagId, data, requestCode);
                    break;
                case 2006:
                    // The crop screen's returned path is sent as it is, without going through
                    // LuBan compression.
                    handlePictureCrop(data, flagId);
                    break;
                case 2004:
                    handleSelectSinglePictureCamera(flagId, data);
                    break;
                case 2007:
                    handleAlbumMultiSelected(flagId, data);
                    break;
                case 10021:
                    //地图页返回
                    if (data.getExtras().get("mapLocationBean") != null) {
                        // The map screen's PluginMapLocationBean becomes a JSON object with
                        // latitude, longitude, city, address (taken from getLocation) and name
                        // (taken from getContent). That object is posted under code 105.
                        PluginMapLocationBean mapLocationBean = (PluginMapLocationBean) data.getExtras().get("mapLocationBean");
                        JSONObject o = new JSONObject();
                        if (mapLocationBean != null) {
                            try {
                                o.put("latitude", mapLocationBean.getLatitude());
                                o.put("longitude", mapLocationBean.getLongitude());
                                o.put("city", mapLocationBean.getCity());
                                o.put("address", mapLocationBean.getLocation());
                                o.put("name", mapLocationBean.getContent());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        GlobalEventBus.post(new GlobalBean(105, new Value(0, "msg-success", o)));
                    }


                    break;
                case 2012:
                    // The colleague picker answers with one staff card, not a list; only a list is
                    // read here.
                    if (data.getSerializableExtra(CommonConfig.CONTACT_FEED) instanceof ArrayList) {
                        // Only the first ContactHeadBean is read; a null or empty list leaves this
                        // case without further work. Exceptions while filling the JSON are logged,
                        // not rethrown.
                        ArrayList<ContactHeadBean> headBeans = (ArrayList<ContactHeadBean>) data.getSerializableExtra(CommonConfig.CONTACT_FEED);
                        if (headBeans != null && headBeans.size() > 0) {
                            try {
                                ContactHeadBean cBean = headBeans.get(0);
                                JSONObject jsonObj = new JSONObject();
                                jsonObj.put("imageUrl", cBean.getImageUrl());
                                jsonObj.put("feedId", cBean.getFeedId());
                                jsonObj.put("title", cBean.getTitle());
                                jsonObj.put("subtitle", cBean.getSubTitle());
                                jsonObj.put("userId", cBean.getUserId());


                            } catch (Exception e) {
                                LogUtils.e(TAG, "%s", e);
                            }
                        }
                    }
                    break;
                case 10019: {
                    // The extra must be a TNPFeed. It is serialized whole by JsonConversionUtil
                    // and posted as a JSON string under code 100, whereas most branches post a
                    // JSONObject.
                    Serializable serializable = data.getSerializableExtra("choose_one_card");
                    if (serializable != null && serializable instanceof TNPFeed) {
                        TNPFeed feed = (TNPFeed) serializable;
                        GlobalEventBus.post(new GlobalBean(100, new Value(0, "msg-success", JsonConversionUtil.toJson(feed))));
                    }
                    break;
                }
                case 10020: {
                    if (data.getSerializableExtra("contactFeed") != null) {
                        // The cast is unchecked: any non-null contactFeed extra is treated as an
                        // ArrayList of ContactHeadBean, and only element 0 is read.
                        ArrayList<ContactHeadBean> beans = (ArrayList<ContactHeadBean>) data.getSerializableExtra("contactFeed");
                        if (beans != null && beans.size() > 0) {
                            try {
                                ContactHeadBean cBean = beans.get(0);
                                JSONObject obj = new JSONObject();
                                obj.put("imageUrl", cBean.getImageUrl());
                                obj.put("feedId", cBean.getFeedId());
                                obj.put("title", cBean.getTitle());
                                obj.put("subtitle", cBean.getSubTitle());
                                obj.put("userId", cBean.getUserId());

                            } catch (Exception e) {
                                LogUtils.e(TAG, "%s", e);
                            }
                        }
                    }
                    break;
                }

                //主页扫描
                case 2000:
                    // Each step of the chain is null-checked before the scan value is read.
                    // String.valueOf turns the value into text before it is posted under code 102.
                    if (data != null && data.getExtras() != null && data.getExtras().get("scanResult") != null) {

                        String resStr = String.valueOf(data.getExtras().get("scanResult"));
                        GlobalEventBus.post(new GlobalBean(102, new Value(0, "msg-success", resStr)));
                    }
                    break;
                //发现页扫描
                case 10023:
                    if (data != null) {
                        // A missing bean or feed returns from onActivityResult as a whole, not
                        // just from this case.
                        DiscoveryListBean bean = (DiscoveryListBean) data.getExtras().getSerializable("result");
                        if (bean == null || bean.getFeed() == null) {
                            return;
                        }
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
                    }
                    break;

                //创建群
                case 10024: {
                    // The plain feedId string extra only gates this branch. The posted feedId and
                    // statusCode come from the serialized CreateGroupOutput and go out under code
                    // 800.
                    if (data != null && data.getStringExtra("feedId") != null) {
                        CreateGroupOutput bean = (CreateGroupOutput) data.getExtras().getSerializable("create_group_result_for_h5");
                        if (bean != null) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("feedId", bean.getFeedId());
                                object.put("statusCode", bean.getStatusCode());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            GlobalEventBus.post(new GlobalBean(800, new Value(0, "msg-success", object)));
                        }
                    }
                    break;
                }

                //建群降级
                case 10028:
                    if (data != null) {
                        // Both the talker group id and myFeedId must be non-empty. If either is
                        // empty, both values are logged and nothing is posted or opened.
                        String groupId = data.getExtras().getString("talker");
                        String feedId = data.getExtras().getString("myFeedId");
                        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(feedId)) {
                            LogUtils.e(TAG, "groupId:%s feedId:%s", groupId, feedId);
                            return;
                        }
                        JSONObject object = new JSONObject();
                        try {
                            object.put("result", groupId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        // The group id is posted under code 106 first, and only then is the chat
                        // for that group opened through MessageModuleRouter.
                        GlobalEventBus.post(new GlobalBean(106, new Value(0, "msg-success", object)));
                        MessageModuleRouter messageModuleRouter = new MessageModuleRouter();
                        messageModuleRouter.openChatActivity(context,groupId,feedId,53);
                    }
                    break;
                case 10026: {
                    // Same gate and bean as the 10024 case, but only the status code is posted,
                    // under the key result and event code 801.
                    if (data != null && data.getStringExtra("feedId") != null) {
                        CreateGroupOutput bean = (CreateGroupOutput) data.getExtras().getSerializable("create_group_result_for_h5");
                        if (bean != null) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("result", bean.getStatusCode());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            GlobalEventBus.post(new GlobalBean(801, new Value(0, "msg-success", object)));
                        }
                    }
                    break;

                }
                case 10040: {
                    if (data != null) {
                        // The picked video's Uri is resolved and probed off the main thread in
                        // returnVideoData.
                        Uri uri = data.getData();
                        returnVideoData(uri, context);
                    }
                    break;
                }
                case 10031:{
                    if (data != null){
                        // An empty result string is logged and nothing is posted; otherwise the
                        // plain string is posted under code 500.
                        String result = data.getExtras().getString("result");
                        if (TextUtils.isEmpty(result)){
                            ToonLog.log_e(TAG,"result  is null");
                            return;
                        }
                        JSONObject object = new JSONObject();
                        try {
                            object.put("result", result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        GlobalEventBus.post(new GlobalBean(500, new Value(0, "msg-success", result)));
                    }
                    break;
                }

                default:
                    break;
            }
        } //end else
    }

    /**
     * On a ThreadPool worker, resolves the Uri to a file path and takes a frame with
     * MediaMetadataRetriever. The frame is encoded as a JPEG base64 string at quality 50, and the
     * duration is read in milliseconds. The base64, the duration formatted by DateHelper.showTime
     * and the path are posted as a JSON string under code 901. If probing fails, for example a
     * missing duration making parseInt throw, the file_damaged toast is shown instead.
     */
    private static void returnVideoData(final Uri uri,final Activity context) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // A null Uri is logged and returns; an empty resolved path below also returns. In
                // neither case is an event posted or a toast shown.
                if (uri == null){
                    ToonLog.log_e(TAG,"uri is null");
                    return;
                }

                String path = FileHelper.getFileAbsolutePath(context, uri);
                if (TextUtils.isEmpty(path)){
                    return;
                }
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    //根据文件路径获取缩略图
                    mmr.setDataSource(path);
                    //获得视频的一帧图片
                    Bitmap bitmap = mmr.getFrameAtTime();
                    final int bitmapQuality = 50;
                    String base64 = FileHelper.bitmapToBase64(bitmap, Bitmap.CompressFormat.JPEG, bitmapQuality);
                    String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//时长(毫秒)

                    JSONObject json = new JSONObject();
                    json.put("base64",base64);
                    json.put("videoDuration",DateHelper.showTime(Integer.parseInt(duration)));
                    json.put("videoPath",path);
                    final String result = json.toString();
                    // Both the success event and the error toast are moved onto the main thread
                    // through the main handler, because this code runs on a worker.
                    ThreadPool.getMainHandler().post(()->{
                        GlobalEventBus.post(new GlobalBean(901, new Value(0, "msg-success", result)));

                    });
                }catch (Exception e){
                    ThreadPool.getMainHandler().post(()->{
                        ToastUtil.showErrorToast(context.getString(R.string.file_damaged));
                    });

                }  finally {
                    try {
                        // Calling release in finally frees the retriever after success and failure
                        // alike; this call can throw IOException, which is only printed.
                        mmr.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * 处理裁剪后的结果
     */
    private static void handlePictureCrop(Intent data, String flagId) {
        if (data == null) {
            return;
        }
        String path = "";
        // A missing path extra gives null, which is passed on to asyncSendImgData unchanged.
        path = data.getStringExtra("path");
        try {
            asyncSendImgData(flagId, path);
        } catch (Exception e) {
            ToonLog.log_e(TAG, e.getMessage());
        }
    }

    /**
     * 多选图片结果
     */
    private static void handleAlbumMultiSelected(String flagId, Intent data) {
        // With PHOTOS present, two or more paths go through multi compression and exactly one
        // through single compression, while an empty list posts nothing. A null Intent posts the
        // failure Value under 103.
        if (data != null) {
            List<String> urlList = data.getStringArrayListExtra("PHOTOS");
            if (urlList != null) {
                int size = urlList.size();
                if (size > 1) {
                    compressFile(flagId, urlList, null);
                } else if (size == 1) {
                    compressFile(flagId, null, urlList.get(0));
                }
            }
        } else {
            try {
                GlobalEventBus.post(new GlobalBean(103, new Value(-1, "msg-failure", "data-failure")));
            } catch (Exception e) {
                ToonLog.log_e(TAG, e.getLocalizedMessage());
            }
        }
    }

    /**
     * 从相册选择单个图片结果
     *
     * @param context         上下文
     * @param flagId          H5传过来的flag回调（标识）
     * @param data            返回的数据
     * @param requestCodeCrop requestcode的值
     */
    private static void handleSelectSinglePictureAlbum(Activity context, String flagId, Intent data, int requestCodeCrop) {
        // A null Intent, a missing or empty PHOTOS list, or any exception all post the same
        // failure Value under 103.
        if (data != null) {
            List<String> phoneList;
            try {
                phoneList = data.getStringArrayListExtra("PHOTOS");
                String path = "";
                if (phoneList != null && !phoneList.isEmpty()) {
                    path = phoneList.get(0);
                    compressFile(flagId, null, path);
                } else {
                    GlobalEventBus.post(new GlobalBean(103, new Value(-1, "msg-failure", "data-failure")));
                }
            } catch (Exception e) {
                ToonLog.log_e(TAG, e.getLocalizedMessage());
                GlobalEventBus.post(new GlobalBean(103, new Value(-1, "msg-failure", "data-failure")));
            }

        } else {
            GlobalEventBus.post(new GlobalBean(103, new Value(-1, "msg-failure", "data-failure")));
        }
    }


    /**
     * Reads the file as a base64 JSON object off the main thread and wraps it in a one-element
     * JSONArray. This gives it the same array shape that the multi-select path posts under code
     * 103.
     */
    private static void asyncSendImgData(final String flagId, final String path) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = BitmapUtils.getBase64FromPath(path);
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(jsonObject);
                GlobalEventBus.post(new GlobalBean(103, new Value(0, "msg-success", jsonArray)));
            }
        });
    }

    private static boolean isisZoomImage() {
        // Returns true unless the stored picture type is exactly "1"; a missing or empty type also
        // gives true.
        String type = SharedPreferencesUtil.getInstance().getPictureInfo("type");
        return TextUtils.isEmpty(type) || !type.equals("1");
    }

    /**
     * 相机选择照片结果
     */
    private static void handleSelectSinglePictureCamera(String flagId, Intent data) {

        // Only the first ImageUrlBean's local path is used as the source image.
        String srcpath = null;
        if (data != null && data.getExtras() != null) {

            ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getExtras().get("imageUrlListBean");
            if (imageUrlListBean != null && imageUrlListBean.getImageUrlBeans() != null) {
                ImageUrlBean imageUrlBean = imageUrlListBean.getImageUrlBeans().get(0);
                srcpath = imageUrlBean.getLocationUrl();
            }
            // An empty path only logs and returns without posting, whereas a path whose file does
            // not exist posts the failure Value under 103.
            if (TextUtils.isEmpty(srcpath)) {

                ToonLog.log_e(TAG, "相机返回图片路径为空！");
                return;
            }

            if (!TextUtils.isEmpty(srcpath)) {
                File srcFile = new File(srcpath);
                if (!srcFile.exists()) {
                    GlobalEventBus.post(new GlobalBean(103, new Value(-1, "msg-failure", "data-failure")));
                    return;
                }
            }
            compressFile(flagId, null, srcpath);
        } else {
            ToonLog.log_e(ToonResultManager.class.getName(), "相机没有返回！");
        }
    }


    /**
     * Reads crop settings stored as strings through SharedPreferencesUtil. aspectX, aspectY,
     * xLength and yLength must all parse as integers; otherwise the exception is printed and no
     * screen is started for the result.
     */
    public static void startPhotoZoom(Activity context, String path, int requestCode) {
        try {
            int aspectX = Integer.parseInt(SharedPreferencesUtil.getInstance().getPictureInfo("aspectX"));
            int aspectY = Integer.parseInt(SharedPreferencesUtil.getInstance().getPictureInfo("aspectY"));
            int xLength = Integer.parseInt(SharedPreferencesUtil.getInstance().getPictureInfo("xLength"));
            int yLength = Integer.parseInt(SharedPreferencesUtil.getInstance().getPictureInfo("yLength"));
            // ratio stays 0.1 when no value is stored; a stored value that is not a number throws
            // into the catch below.
            float ratio = 0.1f;
            if (SharedPreferencesUtil.getInstance().getPictureInfo("ratio") != null) {
                ratio = Float.parseFloat(SharedPreferencesUtil.getInstance().getPictureInfo("ratio"));
            }
            Intent intent = new Intent(context + "");
            intent.putExtra("path", path);
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
            intent.putExtra("xLength", xLength);
            intent.putExtra("yLength", yLength);
            intent.putExtra("ratio", ratio);
            context.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers pass either a list or a single path, with null for the other; if both were given,
     * both compressions would run. Each compression uses LuBan gear 4 and writes into mCacheDir.
     */
    private static void compressFile(final String flagId, List<String> filePaths, String filePath) {
        if (filePaths != null && filePaths.size() > 0) {
            LuBan.compressByPath(filePaths, mCacheDir)
                    .putGear(4).compressMultiple(new LuBan.OnMultiCompressListener() {
                @Override
                public void onStart() {
                    ToonLog.log_i(TAG, "multi start compress file");
                }

                @Override
                public void onSuccess(List<File> fileList) {
                    // Each compressed file becomes a base64 JSON object through HFunc.mapParallel.
                    // The objects are copied into a JSONArray in the order mapParallel returns
                    // them and posted under 103.
                    List<JSONObject> list = HFunc.mapParallel(fileList, new HFunc.Func0<File, JSONObject>() {
                        @Override
                        public JSONObject call(File item) {
                            return BitmapUtils.getBase64FromPath(item.getAbsolutePath());
                        }
                    });

                    //回调多选图片结果
                    JSONArray jsonArray = new JSONArray();
                    for (JSONObject obj :
                            list) {
                        jsonArray.put(obj);
                    }
                    try {
                        GlobalEventBus.post(new GlobalBean(103, new Value(0, "msg-success", jsonArray)));
                    } catch (Exception e) {
                        ToonLog.log_e(TAG, e.getLocalizedMessage());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A compression error is only logged, so the listener receives no failure
                    // event for it.
                    ToonLog.log_i(TAG, "multi compress file error:" + e.getLocalizedMessage());
                }
            });
        }
        if (!TextUtils.isEmpty(filePath)) {
            LuBan.compressByPath(filePath, mCacheDir).putGear(4).compressSingle(new LuBan.OnCompressListener() {
                @Override
                public void onStart() {
                    ToonLog.log_i(TAG, "single start compress file");
                }

                @Override
                public void onSuccess(File file) {
                    // The compressed file goes to asyncSendImgData, so the single-picture result
                    // is also posted from a worker thread as a one-element array.
                    asyncSendImgData(flagId, file.getAbsolutePath());
                }

                @Override
                public void onError(Throwable e) {
                    ToonLog.log_i(TAG, "single compress file error:" + e.getLocalizedMessage());
                }
            });
        }
    }


}

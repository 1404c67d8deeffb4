/*
 * Implements the native "media" module that a web page calls through the JS bridge to pick and
 * preview images, play audio and video, record audio, and record or pick video. Each bridge method
 * returns early when prepareCheck(activity) is true or the callback is null, then turns params
 * into a map and starts a screen or a picker. Picker and recorder results come back later through
 * GlobalEventBus listeners on event codes 103, 900 and 901, which then call the page's callback.
 * Local file names resolve under FileHelper.getFileDir()/appId/download, and isInsideDir rejects
 * any name that resolves outside that folder.
 */
package com.syvero.toongine.nativeapi.modle;

import android.Manifest;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.syvero.adapter.R;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.permissions.PermissionsMgr;
import com.syvero.toon.common.utils.permissions.PermissionsResultAction;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.common.media.audio.play.AudioMediaActivity;
import com.syvero.toongine.nativeapi.common.media.audio.record.AudioRecordActivity;
import com.syvero.toongine.nativeapi.common.media.video.play.VideoMediaActivity;
import com.syvero.toongine.nativeapi.common.media.video.record.VideoRecorderActivity;
import com.syvero.toongine.nativeapi.common.photoPick.ChooseImageUtil;
import com.syvero.toongine.nativeapi.common.photoPick.TNBGetSinglePictureView;
import com.syvero.toongine.nativeapi.common.previewImage.PreviewImgActivity;
import com.syvero.toongine.nativeapi.factory.JSMethod;
import com.syvero.toongine.nativeapi.factory.JSMoudle;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.utils.ApiUtils;
import com.syvero.toongine.utils.FileHelper;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.ICallback;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.toongine.utils.event.bean.Value;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@JSMoudle(name = "media")
public class MediaModule extends TNModule {
    public static final String MEDIAMODULE_VIDEORECORD_VIDEOPATH = "videoPath";
    public static final String MEDIAMODULE_VIDEORECORD_BASE64 = "base64";
    public static final String MEDIAMODULE_VIDEORECORD_VIDEODURATION = "videoDuration";
    /**
     * 预览图片的参数
     */
    public static final String MEDIAMODULE_PREVIEWIMAGE_IMAGES = "images";
    /**
     * previewImage reads these keys. When a key is absent, current falls back to DEFAULT_CURRENT
     * (1), and imageType and pageIndexType fall back to 0.
     */
    public static final String MEDIAMODULE_PREVIEWIMAGE_CURRENT = "current";
    public static final String MEDIAMODULE_PREVIEWIMAGE_IMAGETYPE = "imageType";
    public static final String MEDIAMODULE_PREVIEWIMAGE_PAGEINDEXTYPE = "pageIndexType";
    /**
     * 录制音频时的参数
     */
    public static final String MEDIAMODULE_AUDIORECORD_FILENAME = "filename";
    public static final String MEDIAMODULE_AUDIORECORD_RETURNPATH = "path";
    public static final String MEDIAMODULE_AUDIORECORD_RETURNDURATION = "duration";
    /**
     * audioRecord passes this value to the recorder unchanged and uses 60 when it is absent.
     */
    public static final String MEDIAMODULE_AUDIORECORD_MAXDURATION = "maxDuration";
    /**
     * 录制视频时的参数
     */
    private String MEDIAMODULE_VIDEORECORD_FILENAME = "filename";
    /**
     * Selects one of the VIDEORECODER_SOURCETYPE values below; chooseVideo uses 0 when the key is
     * missing or its value is null.
     */
    private String MEDIAMODULE_VIDEORECORD_SOURCETYPE = "sourceType";
    /**
     * chooseVideo multiplies this value by 1000, so 15 becomes 15000. It uses 10000 when the key
     * is absent.
     */
    private String MEDIAMODULE_VIDEORECORD_MAXDURATION = "maxDuration";
    /**
     * 默认图片类型
     */
    private static final int DEFAULT_IMAGETYPE = 0;
    /**
     * 默认预览时分页样式
     */
    private static final int DEFAULT_PAGEINDEXTYPE = 0;
    /**
     * 默认的当前位置
     */
    private static final int DEFAULT_CURRENT = 1;
    /**
     * 视频录制来源：０　允许用户选择，1 相机，2照片库
     */
    private static final int VIDEORECODER_SOURCETYPE_USERCHOOSE = 0;
    private static final int VIDEORECODER_SOURCETYPE_CAMERA = 1;
    private static final int VIDEORECODER_SOURCETYPE_ALBUME = 2;

    //audio start
    public static final String MEDIAMODULE_AUDIO_URL = "url";
    public static final String MEDIAMODULE_AUDIO_URLTYPE = "urlType";
    //    audio end
    //    video play start
    public static final String MEDIAMODULE_VIDEO_URL = "url";
    public static final String MEDIAMODULE_VIDEO_URLTYPE = "urlType";
    //    video play end
    public static final String MEDIAMODULE_VIDEO_FULLSCREEN = "verticalFullScreen";
    /**
     * A urlType of "0" marks url as a name relative to the app's download folder. The default "2"
     * and any value other than "0" leave url unchanged.
     */
    private static final String LOCAL_FILE_NAME = "0";
    private static final String INTERNET_FILE_URL = "2";

    /**
     * Recording names get the extension appended only if they don't already end with it, so "memo"
     * becomes "memo.amr" and "clip.mp4" stays as it is.
     */
    public static final String DEFAULT_AUDIO_TYPE = ".amr";
    public static final String DEFAULT_VIDEO_TYPE = ".mp4";
    /**
     * MIME filter that jumpToAlbum applies to the video picker.
     */
    public static final String CHOOSE_FILE_TYPE = "video/mp4";

    /**
     * Hands the parsed params to ChooseImageUtil, then waits on event 103. A result code of 0
     * reports success with the event data as a string, and any other code reports the default
     * failure.
     */
    @JSMethod(alias = "chooseImage")
    public void chooseImage(final ToongineActivity activity, String params, final ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }
        if (function == null) {
            return;
        }
        HashMap<String, Object> picturesMap;
        // Null or empty params become an empty map instead of being passed to
        // FileHelper.toHashMap.
        if (params == null || params.isEmpty()) {
            picturesMap = new HashMap<>();
        } else {
            picturesMap = FileHelper.toHashMap(params);
        }
        ChooseImageUtil chooseImageUtil = new ChooseImageUtil();
        chooseImageUtil.handleChooseImage(activity, picturesMap);
        // The listener is keyed on this module and event 103. It is registered right after the
        // picker has been started.
        GlobalEventBus.register(this, 103, new ICallback() {
            @Override
            public void call(Object object) {
                final GlobalBean globalBean = (GlobalBean) object;
                // The bridge callback runs on the UI thread, not on whichever thread delivers the
                // event.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Value value = globalBean.getValue();
                        int code = value.getCode();
                        if (code == 0) {
                            String responseData = String.valueOf(value.getData());
                            function.onCallBack(new CallbackObj(
                                    0,
                                    "msg-default-success",
                                    responseData));
                        } else {
                            function.onCallBack(new CallbackObj(
                                    -1,
                                    "msg-default-failure",
                                    "data-default-failure"));
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens the image viewer and reports success at once. The callback does not wait for the
     * viewer to close.
     */
    @JSMethod(alias = "previewImage")
    public void previewImage(ToongineActivity activity, String params, ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }
        if (function == null) {
            return;
        }
        HashMap<String, Object> map = ApiUtils.genParamsMap(activity, params);
        int current;
        if (map.containsKey(MEDIAMODULE_PREVIEWIMAGE_CURRENT)) {
            // The value must be an Integer, since the cast is direct. The same holds for imageType
            // and pageIndexType below.
            current = (Integer) map.get(MEDIAMODULE_PREVIEWIMAGE_CURRENT);
        } else {
            current = DEFAULT_CURRENT;
        }
        ArrayList<String> urls = new ArrayList<>();
        // images must be a JSONArray whose elements are read as strings. A JSONException stops the
        // loop, and the URLs already copied are still shown.
        JSONArray jsonArray = (JSONArray) map.get(MEDIAMODULE_PREVIEWIMAGE_IMAGES);
        try {
            int jsonLength = jsonArray.length();
            for (int index = 0; index < jsonLength; index++) {
                urls.add(jsonArray.getString(index));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int previewImageType;
        if (map.containsKey(MEDIAMODULE_PREVIEWIMAGE_IMAGETYPE)) {
            previewImageType = (Integer) map.get(MEDIAMODULE_PREVIEWIMAGE_IMAGETYPE);
        } else {
            previewImageType = DEFAULT_IMAGETYPE;
        }

        int pageIndexType;
        if (map.containsKey(MEDIAMODULE_PREVIEWIMAGE_PAGEINDEXTYPE)) {
            pageIndexType = (Integer) map.get(MEDIAMODULE_PREVIEWIMAGE_PAGEINDEXTYPE);
        } else {
            pageIndexType = DEFAULT_PAGEINDEXTYPE;
        }
        Intent intent = PreviewImgActivity.getIntent(activity, current, urls, previewImageType, pageIndexType);
        activity.startActivity(intent);
        function.onCallBack(new CallbackObj(0,
                "msg-default-success",
                "data-default-success"));
    }

    /**
     * Plays audio from url. If url is absent, nothing starts and the callback is never called. The
     * callback is called only when a local name is rejected, so success is never reported.
     */
    @JSMethod(alias = "audioPlay")
    public void audioPlay(ToongineActivity activity, String params, ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }
        if (function == null) {
            return;
        }
        HashMap<String, Object> map = ApiUtils.genParamsMap(activity, params);
        if (map.containsKey(MEDIAMODULE_AUDIO_URL)) {
            String url = (String) map.get(MEDIAMODULE_AUDIO_URL);
            String urlType;
            if (map.containsKey(MEDIAMODULE_AUDIO_URLTYPE)) {
                urlType = (String) map.get(MEDIAMODULE_AUDIO_URLTYPE);
            } else {
                urlType = INTERNET_FILE_URL;
            }
            // For example, urlType "0" with url "a.amr" plays download/a.amr, while url "../a.amr"
            // resolves outside the folder and fails.
            if (TextUtils.equals(urlType, LOCAL_FILE_NAME)) {
                OpenAppInfo openAppInfo = activity.getOpenAppInfo();
                String baseDir = FileHelper.getFileDir() + File.separator + openAppInfo.appId + File.separator + "download";
                if (!isInsideDir(baseDir, url)) {
                    function.onCallBack(new CallbackObj(
                            -1,
                            "msg-default-failure",
                            "data-default-failure"));
                    return;
                }
                // The name is joined to the folder only after isInsideDir has accepted it.
                url = baseDir + File.separator + url;
            }
            Intent intent = AudioMediaActivity.initializationIntent(activity, url);
            activity.startActivity(intent);
        }
    }

    /**
     * Works the same way as audioPlay and also reads verticalFullScreen, a Boolean that defaults
     * to false. If url is absent, nothing happens.
     */
    @JSMethod(alias = "videoPlay")
    public void videoPlay(ToongineActivity activity, String params, ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }
        if (function == null) {
            return;
        }
        HashMap<String, Object> map = ApiUtils.genParamsMap(activity, params);
        if (map.containsKey(MEDIAMODULE_VIDEO_URL)) {
            String url = (String) map.get(MEDIAMODULE_VIDEO_URL);
            boolean fullScreen;
            if (map.containsKey(MEDIAMODULE_VIDEO_FULLSCREEN)) {
                fullScreen = (Boolean) map.get(MEDIAMODULE_VIDEO_FULLSCREEN);
            } else {
                fullScreen = false;
            }
            String urlType;
            if (map.containsKey(MEDIAMODULE_VIDEO_URLTYPE)) {
                urlType = (String) map.get(MEDIAMODULE_VIDEO_URLTYPE);
            } else {
                urlType = INTERNET_FILE_URL;
            }
            if (TextUtils.equals(urlType, LOCAL_FILE_NAME)) {
                OpenAppInfo openAppInfo = activity.getOpenAppInfo();
                String baseDir = FileHelper.getFileDir() + File.separator + openAppInfo.appId + File.separator + "download";
                if (!isInsideDir(baseDir, url)) {
                    function.onCallBack(new CallbackObj(
                            -1,
                            "msg-default-failure",
                            "data-default-failure"));
                    return;
                }
                url = baseDir + File.separator + url;
            }
            Intent intent = VideoMediaActivity.initializationIntent(activity, url, fullScreen);
            activity.startActivity(intent);
        }
    }

    /**
     * Records audio into the app's download folder. The filename key is required, and a missing
     * name reports failure at once. A result on event 900 reports success with the event data as a
     * string, and a denied RECORD_AUDIO permission reports failure.
     */
    @JSMethod(alias = "audioRecord")
    public void audioRecord(final ToongineActivity activity, String params, final ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }
        if (function == null) {
            return;
        }
        HashMap<String, Object> map = ApiUtils.genParamsMap(activity, params);
        String fileName = (String) map.get(MEDIAMODULE_AUDIORECORD_FILENAME);
        if (fileName == null) {
            function.onCallBack(new CallbackObj(
                    -1,
                    "msg-default-failure",
                    "data-default-failure"));
            return;
        }
        // The name is held in a final buffer so the anonymous permission callback can read it
        // after ".amr" has been appended.
        final StringBuffer sbFileName = new StringBuffer(fileName);
        int max;
        if (map.containsKey(MEDIAMODULE_AUDIORECORD_MAXDURATION)) {
            max = (Integer) map.get(MEDIAMODULE_AUDIORECORD_MAXDURATION);
        } else {
            max = 60;
        }
        OpenAppInfo openAppInfo = activity.getOpenAppInfo();
        final String filePath = FileHelper.getFileDir() + File.separator + openAppInfo.appId + File.separator + "download" + File.separator;
        String[] permission = new String[]{Manifest.permission.RECORD_AUDIO};
        if (!sbFileName.toString().endsWith(DEFAULT_AUDIO_TYPE)) {
            sbFileName.append(DEFAULT_AUDIO_TYPE);
        }
        // The check runs on the name after the extension is appended, since that is the name the
        // recorder will use.
        if (!isInsideDir(filePath, sbFileName.toString())) {
            function.onCallBack(new CallbackObj(
                    -1,
                    "msg-default-failure",
                    "data-default-failure"));
            return;
        }
        // This final copy of max is what onGranted passes to the recorder.
        final int i = max;
        // The listener is registered before the permission check, so it is in place even when
        // permission is denied. Unlike chooseImage, it ignores the result code and always reports
        // code 0.
        GlobalEventBus.register(this, 900, new ICallback() {
            @Override
            public void call(Object object) {
                GlobalBean bean = (GlobalBean) object;
                Value value = bean.getValue();
                Object obj = value.getData();
                function.onCallBack(new CallbackObj(0, "msg-default-success", obj.toString()));
            }
        });
        if (PermissionsMgr.getInstance().hasAllPermissions(activity, permission)) {
            jumpAudioRecord(activity, filePath, sbFileName.toString(), max);
        } else {
            PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult(activity, permission, new PermissionsResultAction() {

                @Override
                public void onGranted(List<String> permissions) {
                    jumpAudioRecord(activity, filePath, sbFileName.toString(), i);
                }

                @Override
                public void onDenied(List<String> permissions) {
                    function.onCallBack(new CallbackObj(
                            -1,
                            "msg-default-failure",
                            "data-default-failure"));
                }
            });
        }
    }

    /**
     * Canonicalizes the base folder and base joined with name, then requires the target to start
     * with the base plus a separator. With base /d/download, "a.amr" passes and "../a.amr" becomes
     * /d/a.amr and fails. A null name or an IOException returns false.
     */
    private static boolean isInsideDir(String baseDir, String name) {
        if (name == null) {
            return false;
        }
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(baseDir, name).getCanonicalPath();
            // The trailing separator stops a sibling such as /d/download2 from matching
            // /d/download. It also makes "" or ".", which resolve to the base itself, fail.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Starts the audio recorder with the folder, the final file name and the maximum duration
     * unchanged.
     */
    private void jumpAudioRecord(ToongineActivity activity, String filePath, String fileName, int maxDuraiont) {
        Intent intent = AudioRecordActivity.initializationIntent(activity, filePath, fileName, maxDuraiont);
        activity.startActivity(intent);
    }

    /**
     * Records or picks a video. An empty filename becomes the current time in milliseconds plus
     * ".mp4". Both RECORD_AUDIO and CAMERA are required before any source is offered, including
     * the album.
     */
    @JSMethod(alias = "chooseVideo")
    public void chooseVideo(final ToongineActivity activity, String params, final ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }
        if (function == null) {
            return;
        }
        HashMap<String, Object> map = ApiUtils.genParamsMap(activity, params);
        String fileName = (String) ((map.containsKey(MEDIAMODULE_VIDEORECORD_FILENAME)) ?
                map.get(MEDIAMODULE_VIDEORECORD_FILENAME) : "");
        int max;
        if (map.containsKey(MEDIAMODULE_VIDEORECORD_MAXDURATION)) {
            // seconds to milliseconds
            max = ((Integer) map.get(MEDIAMODULE_VIDEORECORD_MAXDURATION)) * 1000;
        } else {
            max = 10000;
        }
        // The check uses get rather than containsKey, so an explicit null also falls back to
        // letting the user choose.
        final int sourceType = map.get(MEDIAMODULE_VIDEORECORD_SOURCETYPE) != null
                ? (Integer) map.get(MEDIAMODULE_VIDEORECORD_SOURCETYPE) : VIDEORECODER_SOURCETYPE_USERCHOOSE;
        OpenAppInfo openAppInfo = activity.getOpenAppInfo();
        final String filePath = FileHelper.getFileDir() + File.separator + openAppInfo.appId + File.separator + "download" + File.separator;
        String[] permission = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        if (TextUtils.isEmpty(fileName)) {
            fileName = "" + System.currentTimeMillis();
        }
        final StringBuilder sbFileName = new StringBuilder(fileName);
        if (!sbFileName.toString().endsWith(DEFAULT_VIDEO_TYPE)) {
            sbFileName.append(DEFAULT_VIDEO_TYPE);
        }
        // The name is checked after ".mp4" is appended, for example "clip" becomes "clip.mp4"
        // inside the download folder.
        if (!isInsideDir(filePath, sbFileName.toString())) {
            function.onCallBack(new CallbackObj(
                    -1,
                    "msg-default-failure",
                    "data-default-failure"));
            return;
        }
        final int i = max;
        // Unlike audioRecord, this listener is keyed on the activity rather than the module, and
        // it uses event 901. It reports any event data as success.
        GlobalEventBus.register(activity, 901, new ICallback() {
            @Override
            public void call(Object object) {
                GlobalBean bean = (GlobalBean) object;
                Value value = bean.getValue();
                Object obj = value.getData();
                function.onCallBack(new CallbackObj(0, "msg-default-success", obj.toString()));
            }
        });
        if (PermissionsMgr.getInstance().hasAllPermissions(activity, permission)) {
            jumpVideoRecord(activity, filePath, sbFileName.toString(), max, sourceType);
        } else {
            PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult(activity, permission, new PermissionsResultAction() {
                @Override
                public void onGranted(List<String> permissions) {
                    jumpVideoRecord(activity, filePath, sbFileName.toString(), i, sourceType);
                }

                @Override
                public void onDenied(List<String> permissions) {
                    function.onCallBack(new CallbackObj(
                            -1,
                            "msg-default-failure",
                            "data-default-failure"));
                }
            });
        }
    }

    /**
     * Routes by source: 0 shows a chooser dialog, 1 opens the recorder and 2 opens the album. Any
     * other value shows an error toast, and the bridge callback is never called.
     */
    private void jumpVideoRecord(ToongineActivity activity, String filePath, String fileName, int maxDuration, int sourceType) {
        switch (sourceType) {
            case VIDEORECODER_SOURCETYPE_USERCHOOSE:
                userChooseRecoder(activity, filePath, fileName, maxDuration);
                break;
            case VIDEORECODER_SOURCETYPE_CAMERA:
                jumpToRecord(activity, filePath, fileName, maxDuration);
                break;
            case VIDEORECODER_SOURCETYPE_ALBUME:
                jumpToAlbum(activity);
                break;
            default:
                ToastUtil.showErrorToast(activity.getString(R.string.operation_error));
                break;
        }
    }

    /**
     * Shows a dialog that can be dismissed by touching outside it. Its camera and album entries
     * start the matching screen, then dismiss it. Cancel only dismisses, and no callback follows.
     */
    private void userChooseRecoder(final ToongineActivity activity, final String filePath, final String fileName, final int maxDuration) {
        final TNBGetSinglePictureView pictureLayour = new TNBGetSinglePictureView(activity)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        pictureLayour.show();
        pictureLayour.getCameraView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToRecord(activity, filePath, fileName, maxDuration);
                pictureLayour.dismiss();
            }
        });
        pictureLayour.getAlbumView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToAlbum(activity);
                pictureLayour.dismiss();
            }
        });
        pictureLayour.getCanvelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pictureLayour.dismiss();
            }
        });
    }

    /**
     * Starts the video recorder. maxDuration here is already in milliseconds.
     */
    private void jumpToRecord(ToongineActivity activity, String filePath, String fileName, int maxDuration) {
        Intent intent = VideoRecorderActivity.initializationIntent(activity, filePath, fileName, maxDuration);
        activity.startActivity(intent);
    }

    /**
     * Asks for any video/mp4 item through a system chooser under request code 10040. The result
     * goes to the activity's onActivityResult, and this method registers no listener for it.
     */
    private void jumpToAlbum(ToongineActivity activity) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, CHOOSE_FILE_TYPE);
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.toongine_choose_video)), 10040);
    }

}

/*
 * Exposes networking to script code under the module name "net": generic HTTP requests, file
 * downloads and file uploads. Each entry takes the activity, an argument string and a reply
 * callback, stops early when prepareCheck returns true, and does nothing further without a
 * callback. Downloads go through a static DownloadManager that the first initDownload obtains;
 * later calls find a download by taskId. Uploads are prepared by initUpload into a static
 * taskId-to-RequestCall map, which resumeUpload executes and cancelUpload cancels. Transfer
 * progress and completion reach the page as events dispatched on the ToongineView, not through the
 * reply callback.
 */
package com.syvero.toongine.nativeapi.modle;

import android.text.TextUtils;
import android.util.Log;

import com.syvero.adapter.R;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.adapter.view.ToongineView;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.common.down.DownloadListener;
import com.syvero.toongine.nativeapi.common.down.DownloadManager;
import com.syvero.toongine.nativeapi.common.net.request.callback.MyCallBack;
import com.syvero.toongine.nativeapi.common.net.request.util.OkHttpUtils;
import com.syvero.toongine.nativeapi.common.net.request.util.RequestCall;
import com.syvero.toongine.nativeapi.factory.JSMethod;
import com.syvero.toongine.nativeapi.factory.JSMoudle;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.utils.ApiUtils;
import com.syvero.toongine.utils.FileHelper;
import com.solvotec.logger.log.ToonLog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Response;

import org.json.JSONObject;

@JSMoudle(name = "net")
public class NetModule extends TNModule {

    private static final String TAG = NetModule.class.getSimpleName();

    public String NETMODULE_REQUEST_URL = "url";
    public String NETMODULE_REQUEST_PARAM = "param";
    /**
     * Not a key but the value the dataType entry must equal for the response body to be reparsed
     * as a JSON object; any other dataType, including none, sends the body through
     * FileHelper.stringToBase64.
     */
    public String NETMODULE_REQUEST_RETURETYPE = "JSON";
    public String NETMODULE_REQUEST_HEADER = "header";
    public String NETMODULE_REQUEST_METHOD = "method";
    public String NETMODULE_REQUEST_DATATYPE = "dataType";
    public String NETMODULE_REQUEST_RESPONSE = "response";
    private String NETMODULE_DOWNLOADFILE_URL = "url";
    private String NETMODULE_DOWNLOADFILE_ISCOVERED = "isCovered";
    private String NETMODULE_DOWNLOADFILE_FILENAME = "fileName";
    /**
     * The download and upload task-id keys are both "taskId", so pause, resume and cancel calls of
     * either kind read the same entry.
     */
    private String NETMODULE_DOWNLOADFILE_TASKID = "taskId";
    private String NETMODULE_UPLOADFILE_TASKID = "taskId";
    public static final String NETMODULE_UPLOADFILE_FILEPATH = "path";
    public static final String NETMODULE_UPLOADFILE_URL = "url";
    public static final String NETMODULE_UPLOADFILE_URLTYPE = "pathType";
    /**
     * The pathType value meaning that path is a file name relative to the app's download directory
     * rather than a full path.
     */
    public static final String NETMODULE_UPLOADFILE_NAMEPAHT = "0";
    /**
     * Null until the first initDownload; pauseDownload, resumeDownload and cancelDownload reply
     * with failure while it is still null.
     */
    private static DownloadManager sDownloadManager;
    /**
     * Static, so prepared uploads are shared by every instance and activity; an entry leaves the
     * map when its upload fails or reports progress of exactly 1.
     */
    private static HashMap<String, RequestCall> uploadTask = new HashMap<>();
    /**
     * Handoff from initUpload to initRequest: both statics must be set before initRequest runs,
     * and each initUpload overwrites the previous values.
     */
    private static String uploadFilePath;
    private static String uploadUrl;

    @JSMethod(alias = "onNetworkStatusChange")
    public void onNetworkStatusChange(ToongineActivity activity, String data, ICallBackFunction function) {
        // A true result aborts the call without any reply to the callback.
        if (prepareCheck(activity)) {
            return;
        }

        if (function != null) {

        }


    }

    /**
     * #####request
     * 参数 反序列化对应的Model
     * url : 网络地址类型  必传
     *
     * @param activity
     * @param data
     * @param function
     */
    @JSMethod(alias = "request")
    public void request(final ToongineActivity activity, final String data, final ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }

        if (function != null) {
            // Header and param entries are parsed a second time from their string form into their
            // own maps.
            HashMap<String, Object> enterMap = ApiUtils.genParamsMap(activity, data);
            HashMap<String, Object> stringStringHashMap = null;
            if (enterMap.containsKey(this.NETMODULE_REQUEST_HEADER)) {
                stringStringHashMap = ApiUtils.genParamsMap(enterMap.get(this.NETMODULE_REQUEST_HEADER).toString());
            }

            String method = "GET";
            if (enterMap.containsKey(this.NETMODULE_REQUEST_METHOD)) {
                method = (String) enterMap.get(this.NETMODULE_REQUEST_METHOD);
            }

            // When dataType is absent this is null, so the body takes the Base64 branch below.
            String dataType = (String) enterMap.get(this.NETMODULE_REQUEST_DATATYPE);

            String paramStr = null;
            HashMap<String, Object> paramsMap = null;
            // paramStr is kept only when param parses to no entries, for example param "{}" gives
            // an empty map and paramStr "{}", which a POST then sends as a raw string body.
            if (enterMap.containsKey(this.NETMODULE_REQUEST_PARAM)) {
                paramsMap = ApiUtils.genParamsMap(enterMap.get(this.NETMODULE_REQUEST_PARAM).toString());
                if (paramsMap.size() == 0) {
                    paramStr = enterMap.get(this.NETMODULE_REQUEST_PARAM).toString();
                }
            }
            final String url = (String) enterMap.get(this.NETMODULE_REQUEST_URL);

            final HashMap<String, Object> finalStringStringHashMap = stringStringHashMap;
            MyCallBack callBack = new MyCallBack() {
                @Override
                public void onFailure(final int message) {
                    // Every reply is posted to the UI thread; the integer from MyCallBack is sent
                    // as its decimal string in the data field.
                    activity.runOnUiThread(() -> function.onCallBack(
                            new CallbackObj(-1, "msg-default-failure", String.valueOf(message))));
                }

                @Override
                public void onResponse(Response response) {
                    JSONObject responseJson = new JSONObject();

                    try {
                        // The body can be read only once, so every later step works on this
                        // string.
                        String responseString = response.body().string();
                        if (TextUtils.equals(dataType, NETMODULE_REQUEST_RETURETYPE) && !TextUtils.isEmpty(responseString)) {
                            // A body that is not a JSON object throws here and is answered with
                            // the generic failure reply from the catch block.
                            JSONObject jsonResponse = new JSONObject(responseString);
                            responseString = jsonResponse.toString();
                        } else {
                            responseString = FileHelper.stringToBase64(responseString);
                        }
                        Headers responseHeaders = response.headers();
                        // OkHttp renders headers as one "Name: value" line each, so the page
                        // receives them as a single text block.
                        responseJson.put(NETMODULE_REQUEST_HEADER, responseHeaders.toString());
                        responseJson.put(NETMODULE_REQUEST_RESPONSE, responseString);
                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.runOnUiThread(() -> function.onCallBack(
                                new CallbackObj(-1, "msg-default-failure", "data-default-failure")));
                        return;
                    }

                    // The success data is JSON text holding two keys, header and response.
                    activity.runOnUiThread(() -> function.onCallBack(
                            new CallbackObj(0, "msg-default-success", responseJson.toString())));

                }

                @Override
                public void inProgress(float progress, long total) {

                }
            };

            // The match is case-sensitive: "post" or "get" falls to the default branch and is sent
            // as a custom method.
            switch (method) {
                case "GET":
                    OkHttpUtils.get().url(url)
                                    .header(stringStringHashMap).
                            params(paramsMap).build().execute(callBack);
                    break;
                case "POST":
                    // A non-empty raw param string wins over the form map; otherwise param entries
                    // are sent as form fields.
                    if (!TextUtils.isEmpty(paramStr)) {
                        OkHttpUtils.postString().url(url).content(paramStr)
                                .header(finalStringStringHashMap).build().execute(callBack);
                    } else {
                        OkHttpUtils.postmap().url(url).params(paramsMap).header(stringStringHashMap)
                                .build().execute(callBack);
                    }
                    break;
                default:
                    // Methods other than GET and POST send the param entry's raw string as body,
                    // or an empty body when param is absent.
                    OkHttpUtils.otherRequest(method).url(url).header(finalStringStringHashMap)
                            .requestBody(enterMap.containsKey(this.NETMODULE_REQUEST_PARAM) ? enterMap.get(this.NETMODULE_REQUEST_PARAM).toString() : "")
                            .build().execute(callBack);
            }

        }


    }

    /**
     * #####initDownload
     * 参数 反序列化对应的Model
     * url:""  必传
     * fileName:"",
     * isCovered:true
     *
     * @param activity
     * @param data
     * @param function
     */
    @JSMethod(alias = "initDownload")
    public void initDownload(final ToongineActivity activity, final String data, final ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }

        if (function != null) {

            HashMap<String, Object> enterMap = ApiUtils.genParamsMap(activity, data);
            String fileUrl = (String) enterMap.get(this.NETMODULE_DOWNLOADFILE_URL);
            String fileName = (String) enterMap.get(this.NETMODULE_DOWNLOADFILE_FILENAME);
            OpenAppInfo appInfo = activity.getOpenAppInfo();
            String taskId = "";
            // Files land in the per-app download directory; fileName is joined to it by
            // DownloadManager.
            String filePath = (FileHelper.getFileDir() + File.separator + appInfo.appId + File.separator + "download");
            // The id is the MD5 of the download directory concatenated with the URL, so repeating
            // the same URL in the same app yields the same taskId.
            taskId = FileHelper.getStringMD5String(FileHelper.getFileDir() + File.separator + appInfo.appId + File.separator + "download" + fileUrl);

            // An empty URL ends the call with no reply at all.
            if (TextUtils.isEmpty(fileUrl)) {
                return;
            }

            // Rejects names that escape the download directory; for example fileName "../x"
            // resolves to the app directory's x, outside download, and gets a failure reply.
            if (!TextUtils.isEmpty(fileName) && !isInsideDir(filePath, filePath + File.separator + fileName)) {
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                return;
            }

            boolean isCover = true;
            if (enterMap.containsKey(NETMODULE_DOWNLOADFILE_ISCOVERED)) {
                // The cast requires a boolean value in the argument; a string such as "false"
                // would not pass it.
                isCover = (boolean) enterMap.get(this.NETMODULE_DOWNLOADFILE_ISCOVERED);
            }

            // With covering disabled, an existing file of that name is a failure instead of being
            // overwritten.
            if (!isCover) {
                File existFile = new File(FileHelper.getFileDir() + File.separator + appInfo.appId + File.separator + "download" + File.separator + fileName);
                if (existFile.exists()) {
                    function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                    return;
                }
            }

            initDownloads(activity.getToongineView(), taskId, fileUrl, filePath, fileName);
            // Success with the taskId is sent right after registering; progress and completion
            // arrive later as download events.
            function.onCallBack(new CallbackObj(0, "msg-default-success", taskId));
        }


    }

    private void initDownloads(final ToongineView mTAToongineView, final String taskId, final String url, final String filePath, String fileName) {
        // Reassigns the static on every call, so the pause, resume and cancel methods use whatever
        // instance getInstance returns.
        sDownloadManager = DownloadManager.getInstance();
        sDownloadManager.add(taskId, url, filePath, fileName, new DownloadListener() {
            @Override
            public void onFinished() {
                mTAToongineView.dispatch("event_net_onDownloadProgressListener",
                        "data-default-success", null);
            }

            @Override
            public void onProgress(float progress) {
                // Progress is a fraction; for example 0.4567 becomes "45.67%" before being
                // dispatched.
                String result = String.format("%.2f", (progress * 100)) + "%";
                mTAToongineView.dispatch("event_net_onDownloadProgressListener",
                        result, null);
                ToonLog.log_e(TAG, result);
            }

            @Override
            public void onPause(ICallBackFunction function) {
                // The reply goes to the callback handed to the listener, which is how pause and
                // cancel answer the page.
                function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
            }

            @Override
            public void onCancel(ICallBackFunction function) {
                function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
            }

            @Override
            public void onFaile(String error) {
                // Download errors are only logged; no event or reply reaches the page.
                ToonLog.log_e(TAG, error);
            }
        });
    }

    /**
     * #####pauseDownload
     * 参数 反序列化对应的Model
     * taskId:""  必传
     *
     * @param activity
     * @param data
     * @param function
     */
    @JSMethod(alias = "pauseDownload")
    public void pauseDownload(final ToongineActivity activity, final String data, ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }

        if (function != null) {
            HashMap<String, Object> enterMap = ApiUtils.genParamsMap(activity, data);
            String taskId = (String) enterMap.get(this.NETMODULE_DOWNLOADFILE_TASKID);
            // Pausing is allowed only while the task is actively downloading; anything else is a
            // failure reply.
            if (TextUtils.isEmpty(taskId) || sDownloadManager == null || !sDownloadManager.isDownloading(taskId)) {
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                return;
            }

            if (sDownloadManager != null && sDownloadManager.isDownloading(taskId)) {
                // No reply is sent here; the callback is handed to the manager with the task.
                sDownloadManager.pause(function, taskId);
            } else {
                Log.d(TAG, "mDownloadManager is null");
            }

        }


    }

    /**
     * #####resumeDownload
     * 参数 反序列化对应的Model
     * taskId:""  必传
     *
     * @param activity
     * @param data
     * @param function
     */
    @JSMethod(alias = "resumeDownload")
    public void resumeDownload(final ToongineActivity activity, final String data, ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }

        if (function != null) {
            HashMap<String, Object> enterMap = ApiUtils.genParamsMap(activity, data);
            String taskId = (String) enterMap.get(this.NETMODULE_DOWNLOADFILE_TASKID);
            // Resuming is the reverse of pausing: it fails when the task is already downloading.
            if (TextUtils.isEmpty(taskId) || sDownloadManager == null || sDownloadManager.isDownloading(taskId)) {
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                return;
            }

            // 监测是否还在下载，没有的话就开启
            if (!sDownloadManager.isDownloading(taskId)) {
                // On this path the task restarts but no reply is sent to the callback.
                sDownloadManager.download(taskId);
            } else {
                ToonLog.log_d(TAG, "is downloading");
            }

        }


    }


    /**
     * #####cancelDownload
     * 参数 反序列化对应的Model
     * taskId:""  必传
     *
     * @param activity
     * @param data
     * @param function
     */
    @JSMethod(alias = "cancelDownload")
    public void cancelDownload(final ToongineActivity activity, final String data, ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }

        if (function != null) {
            HashMap<String, Object> enterMap = ApiUtils.genParamsMap(activity, data);
            String taskId = (String) enterMap.get(this.NETMODULE_DOWNLOADFILE_TASKID);
            // Like pause, cancelling requires a task that is currently downloading.
            if (TextUtils.isEmpty(taskId) || sDownloadManager == null || !sDownloadManager.isDownloading(taskId)) {
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                return;
            }

            if (sDownloadManager != null) {
                sDownloadManager.cancel(function, taskId);
            } else {
                ToonLog.log_d(TAG, "mDownloadManager is null");
            }

        }


    }


    /**
     * #####initUpload
     * 参数 反序列化对应的Model
     * url :网络地址类型  必传
     * path:"" 文件路径
     * pathType:"0"    0：下载目录下的文件名
     *
     * @param activity
     * @param data
     * @param function
     */
    @JSMethod(alias = "initUpload")
    public void initUpload(final ToongineActivity activity, final String data, final ICallBackFunction function) {

        if (prepareCheck(activity)) {
            return;
        }

        if (function != null) {

            HashMap<String, Object> enterMap = ApiUtils.genParamsMap(activity, data);
            uploadUrl = (String) enterMap.get(this.NETMODULE_UPLOADFILE_URL);
            if (TextUtils.isEmpty(uploadUrl)) {
                // An empty URL returns with no reply, after the static uploadUrl has already been
                // overwritten.
                return;
            }
            uploadFilePath = (String) enterMap.get(this.NETMODULE_UPLOADFILE_FILEPATH);
            String pathType = (String) enterMap.get(this.NETMODULE_UPLOADFILE_URLTYPE);
            OpenAppInfo appInfo = activity.getOpenAppInfo();
            String taskId = "";
            String downloadDir = FileHelper.getFileDir() + File.separator + appInfo.appId + File.separator + "download";
            // With pathType "0", path is a name inside the download directory; otherwise it is
            // taken as a full path.
            if (TextUtils.equals(pathType, NETMODULE_UPLOADFILE_NAMEPAHT)) {
                uploadFilePath = downloadDir + File.separator + uploadFilePath;
            }
            // Either form must still resolve inside the download directory, so uploads can only
            // read files from there.
            if (!isInsideDir(downloadDir, uploadFilePath)) {
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                return;
            }
            // The id is the MD5 of the download directory joined with the already-resolved file
            // path.
            taskId = FileHelper.getStringMD5String(FileHelper.getFileDir() + File.separator + appInfo.appId + File.separator + "download" + uploadFilePath);
            // initRequest reads the two statics just set above, and returns null when the file
            // does not exist.
            RequestCall requestCall = initRequest();
            if (requestCall == null) {
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            } else {
                function.onCallBack(new CallbackObj(0, "msg-default-success", taskId));
                // The prepared call is stored, not started; resumeUpload is what executes it.
                uploadTask.put(taskId, requestCall);
            }

        }


    }


    /**
     * #####resumeUpload
     * 参数 反序列化对应的Model
     * * taskId:""  必传
     *
     * @param activity
     * @param data
     * @param function
     */
    @JSMethod(alias = "resumeUpload")
    public void resumeUpload(final ToongineActivity activity, final String data, ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }

        if (function != null) {
            HashMap<String, Object> enterMap = ApiUtils.genParamsMap(activity, data);
            final String taskId = (String) enterMap.get(this.NETMODULE_UPLOADFILE_TASKID);
            // An unknown taskId is reported both as an upload event and as an error toast.
            if (uploadTask.containsKey(taskId)) {
                RequestCall call = uploadTask.get(taskId);
                call.execute(new MyCallBack() {
                    @Override
                    public void onFailure(int message) {
                        uploadTask.remove(taskId);
                        activity.getToongineView().dispatch("event_net_onUploadProgressListener", activity.getString(R.string.upload_error), null);
                    }

                    @Override
                    public void onResponse(Response responseBody) {

                    }

                    @Override
                    public void inProgress(float progress, long total) {
                        activity.getToongineView().dispatch("event_net_onUploadProgressListener", String.valueOf(progress), null);
                        // The completion event and removal depend on progress equalling exactly
                        // 1.00f; any other value only produces a progress event.
                        if (progress == 1.00f) {
                            activity.getToongineView().dispatch("event_net_onUploadCompleteListener", String.valueOf(progress), null);
                            uploadTask.remove(taskId);
                        }
                    }
                });
            } else {
                ToonLog.log_d(TAG, "no Task");
                activity.getToongineView().dispatch("event_net_onUploadProgressListener", activity.getString(R.string.upload_error), null);
                ToastUtil.showErrorToast(activity.getString(R.string.upload_error));
            }

        }

    }

    private static boolean isInsideDir(String baseDir, String path) {
        try {
            // Canonical paths resolve ".." segments and symbolic links before comparing, and an
            // IOException counts as outside.
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Appending the separator keeps a sibling such as "/x/download2" from matching base
            // "/x/download", while the base itself still counts as inside.
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private RequestCall initRequest() {
        RequestCall call = null;
        File file = new File(uploadFilePath);
        if (file.exists()) {
            String fileName = FileHelper.getFileNameFormUrl(uploadFilePath);
            Map<String, Object> params = new HashMap<>();
            // Builds a multipart POST whose file part is named "toongineFile", with the file name
            // taken from the path and no extra form fields.
            call = OkHttpUtils.post().addFile("toongineFile", fileName, file).url(uploadUrl).
                    params(params).build();
        }
        return call;
    }

    /**
     * #####cancelUpload
     * 参数 反序列化对应的Model
     * taskId:""  必传
     *
     * @param activity
     * @param data
     * @param function
     */
    @JSMethod(alias = "cancelUpload")
    public void cancelUpload(final ToongineActivity activity, final String data, ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }

        if (function != null) {
            HashMap<String, Object> enterMap = ApiUtils.genParamsMap(activity, data);
            String taskId = (String) enterMap.get(this.NETMODULE_UPLOADFILE_TASKID);
            if (uploadTask.containsKey(taskId)) {
                // Cancels the underlying call stored for the task; no reply is sent to the
                // callback on this path.
                uploadTask.get(taskId).getCall().cancel();
            } else {
                activity.getToongineView().dispatch("event_net_onUploadProgressListener", activity.getString(R.string.upload_no_taskId), null);
                ToonLog.log_d(TAG, "no Task");
            }

        }


    }


}

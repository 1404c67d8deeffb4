/*
 * Uploads a list of local files to a cloud store and reports their remote URLs, in input order,
 * through an OnTrendsUploadListener. uploadToSiyuanCloud first fetches a store URL and token on an
 * IO thread and, on the main thread, passes them to uploadCloudWithToken. That method starts one
 * asynchronous upload per distinct path, picking audio conversion or image upload by the suffix
 * from getFileSuffix. The callbacks share per-run maps and a list of pending calls; the first
 * failure cancels the pending calls. The instance flags make the token be used once per run and an
 * upload failure be reported once per run.
 */
package com.syvero.content.util;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.content.R;
import com.syvero.content.bean.CloudTypeResult;
import com.syvero.content.config.TrendsConfig;
import com.syvero.content.listener.OnTrendsUploadListener;
import com.syvero.content.util.sycloud.GetStoken;
import com.syvero.content.util.sycloud.SYCloudUtil;
import com.syvero.content.util.sycloud.bean.SCloudTokenOutput;
import com.syvero.content.util.sycloud.bean.UpLoadResponse;
import com.syvero.content.util.sycloud.bean.UploadAudioResponse;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TrendsUploadUtil {
    /**
     * Set true after the first upload-failure onFail so later failing callbacks or exceptions in
     * the same run stay silent; reset at the start of each uploadToSiyuanCloud.
     */
    private boolean isCallbackFinish = false;

    public TrendsUploadUtil() {

    }

    /**
     * Delegates unchanged, so every upload goes through the token fetch first.
     */
    public void upload(final List<String> files, final OnTrendsUploadListener listener) {
        uploadToSiyuanCloud(files, listener);
    }

    /**
     * Set by the first token emission so later onNext calls are ignored and a later onError does
     * not report a failure for a run already uploading.
     */
    private boolean isRxSuccess = false;

    public void uploadToSiyuanCloud(final List<String> files, final OnTrendsUploadListener listener) {
        // Reset here so a failure reported in an earlier run does not silence this one.
        isCallbackFinish = false;
        Subscriber<SCloudTokenOutput> subscriber = new Subscriber<SCloudTokenOutput>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only an error that arrives before any token counts as a failed token fetch.
                if (!isRxSuccess) {
                    if (listener != null) {
                        listener.onFail("\u83b7\u53d6\u4e91\u4fe1\u606f\u5931\u8d25\uff01", null);
                    }
                }
            }

            @Override
            public void onNext(SCloudTokenOutput sCloudTokenOutput) {
                if (!isRxSuccess) {
                    isRxSuccess = true;
                    uploadCloudWithToken(sCloudTokenOutput.getScloudUrl(), sCloudTokenOutput.getStoken(), files, listener);
                }
            }
        };
        // Cleared before subscribing so the subscriber built above sees a fresh run.
        isRxSuccess = false;
        Observable<SCloudTokenOutput> net = new GetStoken().getSCloudToken();
        // The fetch runs on an IO thread while the callbacks, and so the start of the uploads, run
        // on the Android main thread.
        net.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    private void uploadCloudWithToken(String scloudUrl, String token, final List<String> files, final OnTrendsUploadListener listener) {

        // With no token, no store URL or no files, fails at once with a null list and starts no
        // upload.
        if (TextUtils.isEmpty(token) || files == null || files.size() == 0 || TextUtils.isEmpty(scloudUrl)) {
            if (listener != null) {
                listener.onFail(AppContextUtils.getAppContext().getString(R.string.content_upload_not_satisfied), null);
            }
            return;
        }
        final List<String> urlList = new ArrayList<String>();
        final int size = files.size();
        //创建下标和文件路径的hash表
        final Map<Integer, String> indexMap = new HashMap<>(size);
        final ArrayList<String> removalFiles = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            indexMap.put(i, files.get(i));
            // Keeps the first occurrence of each path in order, e.g. ["a","b","a"] gives
            // ["a","b"]: two uploads, yet three result entries with a's URL twice.
            if(!removalFiles.contains(files.get(i))) {
                removalFiles.add(files.get(i));
            }
        }
        //上传之前过滤重复的路径
        final ArrayList<String> finalResultDataList = removalFiles;
        // Keyed by the path the response reports; lookups use the submitted path, so the two must
        // match for a URL to be found.
        final Map<String, String> urlMap = new HashMap<String, String>(size);
        //添加 流对象 便于取消上传
        final List<Call> cloudCalls = new ArrayList<>(size);
        for (final String file : finalResultDataList) {
            try {
                // The suffix alone decides between the audio and image upload routes.
                String suffix = getFileSuffix(file);

                Call cloudCall;

                // Only the amr and mp3 suffixes go through audio conversion; every other suffix,
                // including the jpg default, goes to image upload.
                if (suffix.equals(AppContextUtils.getAppContext().getString(R.string.content_upload_amr_suffix)) || suffix.equals(AppContextUtils.getAppContext().getString(R.string.content_upload_mp3_suffix))) {
                    cloudCall = SYCloudUtil.upAudioConvert(scloudUrl, token, file, new SYCloudUtil.ISYCloudBack() {
                        @Override
                        public void back(UpLoadResponse upLoadResponse, Call call) {
                            // A null response, one that is not an audio response, or an audio
                            // response with an empty output URL counts as failure.
                            if (upLoadResponse != null && upLoadResponse instanceof UploadAudioResponse
                                    && !TextUtils.isEmpty(((UploadAudioResponse) upLoadResponse).getOutputUrl())) {
                                String fileName = ((UploadAudioResponse) upLoadResponse).getFilePath();
                                if (!TextUtils.isEmpty(((UploadAudioResponse) upLoadResponse).getOutputUrl())) {
                                    String url = ((UploadAudioResponse) upLoadResponse).getOutputUrl();
                                    urlMap.put(fileName, url);
                                    // Success fires once every distinct path has a URL; with
                                    // ["a","b","a"], the response for b after a yields three URLs.
                                    if (urlMap.size() == finalResultDataList.size()) {
                                        for (int i = 0; i < files.size(); i++) {
                                            String url02 = urlMap.get(indexMap.get(i));
                                            urlList.add(url02);
                                        }
                                        if (listener != null) {
                                            listener.onSuccess(urlList);
                                        }
                                    }
                                }
                                // Drops the finished call so a later failure does not try to
                                // cancel it.
                                if (cloudCalls.contains(call)) {
                                    cloudCalls.remove(call);
                                }
                            } else {
                                //如果一个上传失败,取消其它流的上传操作
                                if (cloudCalls.size() > 0) {
                                    for (Call cloudCall : cloudCalls) {
                                        if (cloudCall != null) {
                                            cloudCall.cancel();
                                        }
                                    }
                                }
                                //为解决失败回调多次调用问题
                                if (listener != null && !isCallbackFinish) {
                                    // Builds a partial result: the uploaded URL where one exists,
                                    // otherwise the original local path, e.g. a done and b failed
                                    // gives [urlA, "b"].
                                    for (int i = 0; i < files.size(); i++) {
                                        String wxUrl;
                                        if (urlMap.containsKey(indexMap.get(i))) {
                                            wxUrl = urlMap.get(indexMap.get(i));
                                        } else {
                                            wxUrl = indexMap.get(i);
                                        }
                                        urlList.add(wxUrl);
                                    }
                                    // The list is passed only when it holds exactly one entry per
                                    // input file; otherwise null.
                                    listener.onFail(AppContextUtils.getAppContext().getString(R.string.content_upload_fail), urlList.size() == files.size() ? urlList : null);
                                    //为解决失败回调多次调用问题
                                    isCallbackFinish = true;
                                }
                            }
                        }
                    }, "", suffix, true);
                } else {
                    cloudCall = SYCloudUtil.upImgToCloudAsync(scloudUrl, token, file, new SYCloudUtil.ISYCloudBack() {
                        @Override
                        public void back(UpLoadResponse upLoadResponse, Call call) {
                            // An empty error code marks success; the response's public URL is
                            // stored under its reported path.
                            if (TextUtils.isEmpty(upLoadResponse.getCode())) {
                                String url = upLoadResponse.getPubUrl();
                                String fileName = upLoadResponse.getFilePath();
                                urlMap.put(fileName, url);
                                // Same completion rule as the audio branch: all distinct paths
                                // mapped, then results in input order.
                                if (urlMap.size() == finalResultDataList.size()) {
                                    for (int i = 0; i < files.size(); i++) {
                                        String url02 = urlMap.get(indexMap.get(i));
                                        urlList.add(url02);
                                    }
                                    if (listener != null) {
                                        listener.onSuccess(urlList);
                                    }
                                }

                                // Removes the completed call so failure cancellation skips it.
                                if (cloudCalls.contains(call)) {
                                    cloudCalls.remove(call);
                                }
                            } else {
                                //如果一个上传失败,取消其它流的上传操作
                                if (cloudCalls.size() > 0) {
                                    for (Call cloudCall : cloudCalls) {
                                        if (cloudCall != null) {
                                            cloudCall.cancel();
                                        }
                                    }
                                }
                                //为解决失败回调多次调用问题
                                if (listener != null && !isCallbackFinish) {
                                    for (int i = 0; i < files.size(); i++) {
                                        String wxUrl;
                                        if (urlMap.containsKey(indexMap.get(i))) {
                                            wxUrl = urlMap.get(indexMap.get(i));
                                        } else {
                                            wxUrl = indexMap.get(i);
                                        }
                                        urlList.add(wxUrl);
                                    }
                                    listener.onFail(AppContextUtils.getAppContext().getString(R.string.content_upload_fail), urlList.size() == files.size() ? urlList : null);
                                    //为解决失败回调多次调用问题
                                    isCallbackFinish = true;
                                }
                            }
                        }
                    }, "", suffix, true);
                }
                // Registered only after the upload is started, so the failure paths can cancel it.
                cloudCalls.add(cloudCall);
            } catch (Exception e) {
                // An exception while starting one upload cancels the calls already started and
                // reports failure once, using the same partial list.
                e.printStackTrace();
                //如果一个上传失败,取消其它流的上传操作
                if (cloudCalls.size() > 0) {
                    for (Call cloudCall : cloudCalls) {
                        if (cloudCall != null) {
                            cloudCall.cancel();
                        }
                    }
                }
                if (listener != null && !isCallbackFinish) {
                    for (int i = 0; i < files.size(); i++) {
                        String wxUrl;
                        if (urlMap.containsKey(indexMap.get(i))) {
                            wxUrl = urlMap.get(indexMap.get(i));
                        } else {
                            wxUrl = indexMap.get(i);
                        }
                        urlList.add(wxUrl);
                    }
                    listener.onFail(AppContextUtils.getAppContext().getString(R.string.content_upload_fail), urlList.size() == files.size() ? urlList : null);
                    //为解决失败回调多次调用问题
                    isCallbackFinish = true;
                }
            }
        }
    }

    /**
     * 获取文件的后缀类型
     *
     * @param filePath : 文件的路径
     * @return : Sting  文件的后缀类型
     */
    private String getFileSuffix(String filePath) {
        // 不满足
        String suffix = AppContextUtils.getAppContext().getString(R.string.content_upload_jpg_suffix);
        // If the MIME lookup throws IOException, the jpg default set above is returned.
        try {
            String mimeType = FileUtils.getMimeType(filePath);
            // Any MIME type starting with the image prefix is reported as the jpg suffix.
            if (mimeType.startsWith(AppContextUtils.getAppContext().getString(R.string.content_upload_img_prex))) {
                suffix = AppContextUtils.getAppContext().getString(R.string.content_upload_jpg_suffix);
            } else if (filePath.contains(".")) {
                // Otherwise the text from the last dot, dot included; that dot may sit in a
                // directory name, e.g. "/a.b/file" gives ".b/file".
                suffix = filePath.substring(filePath.lastIndexOf("."));
            } else {
                suffix = AppContextUtils.getAppContext().getString(R.string.content_upload_jpg_suffix);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return suffix;
    }


    /**
     * Requests the cloud type from "/user/getCloudType" on TrendsConfig.DOMAIN and emits it as a
     * CloudTypeResult.
     */
    private Observable<CloudTypeResult> getCloudType() {

        return ToonServiceRxWrapper.getInstance().addGetStringRequest(TrendsConfig.DOMAIN, "/user/getCloudType", null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CloudTypeResult>>() {
                    @Override
                    public Pair<MetaBean, CloudTypeResult> call(Pair<MetaBean, Object> data) {
                        // The response body is taken via toString and parsed as JSON, with the
                        // meta kept beside it.
                        CloudTypeResult result = JsonConversionUtil.fromJson(data.second.toString(), CloudTypeResult.class);
                        return new Pair<MetaBean, CloudTypeResult>(data.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, CloudTypeResult>, Observable<CloudTypeResult>>() {
                    @Override
                    public Observable<CloudTypeResult> call(Pair<MetaBean, CloudTypeResult> data) {
                        // TrendsModelUtil.toObservable turns the meta and result pair into the
                        // emitted observable.
                        return TrendsModelUtil.toObservable(data);
                    }
                });
    }
}

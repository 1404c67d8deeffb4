/*
 * Uploads a list of local files to whichever cloud backend the server names and reports the
 * resulting URLs in the input order. upload first asks the server for a cloud type. It then
 * dispatches on the main thread: type 1 goes to uploadToQiniu and type 2 goes to
 * uploadToSiyuanCloud. The type 2 path fetches a token and upload URL, then hands them to
 * uploadCloudWithToken. Both upload paths key incoming results by local path and rebuild the list
 * once every file has a URL. Request-chain errors reach listener.onError, and rejected or failed
 * uploads reach listener.onFail.
 */
package com.syvero.interact.trends.util;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.interact.trends.bean.CloudTypeResult;
import com.syvero.interact.trends.config.TrendsConfig;
import com.syvero.interact.trends.listener.OnTrendsUploadListener;
import com.syvero.interact.trends.util.sycloud.GetStoken;
import com.syvero.interact.trends.util.sycloud.bean.SCloudTokenOutput;
import com.syvero.content.util.sycloud.SYCloudUtil;
import com.syvero.content.util.sycloud.bean.UpLoadResponse;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.ThreadPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import okhttp3.Call;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Holds no shared state: every call builds its own maps and lists, so separate uploads do not see
 * each other's results.
 */
public class TrendsUploadUtil {
    /**
     * Only its length is used here: uploadToQiniu rejects any returned URL that is not longer than
     * this prefix.
     */
    public static final String PRE_FIX_URL = "http://media-cdn-01.example/";

    /**
     * The listener may be null, since every callback checks it first. If the server returns any
     * type other than 1 or 2, the listener hears nothing at all.
     */
    public static void upload(final List<String> files, final OnTrendsUploadListener listener) {
        Subscriber<CloudTypeResult> subscriber = new Subscriber<CloudTypeResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null)
                    listener.onError(e);
            }

            @Override
            public void onNext(CloudTypeResult result) {
                // A missing result or type ends here silently, so neither onSuccess nor onFail
                // fires.
                if (result == null || result.getCloudType() == null)
                    return;
                int cloudType = result.getCloudType();
                switch (cloudType) {
                    case 1://七牛
                        uploadToQiniu(files, listener);
                        break;
                    case 2://思源云
                        uploadToSiyuanCloud(files, listener);
                        break;
                    default:
                        break;
                }
            }
        };

        // Observing on the main thread means the dispatch, and any onError it triggers, runs
        // there. The subscription is not kept, so the caller cannot cancel it.
        getCloudType().observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    private static void uploadToSiyuanCloud(final List<String> files, final OnTrendsUploadListener listener) {
        Subscriber<SCloudTokenOutput> subscriber = new Subscriber<SCloudTokenOutput>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null)
                    listener.onError(e);
            }

            @Override
            public void onNext(SCloudTokenOutput sCloudTokenOutput) {
                // An empty token or URL from the server is not rejected here but by the
                // precondition check in uploadCloudWithToken, which reports onFail.
                uploadCloudWithToken(sCloudTokenOutput.getScloudUrl(), sCloudTokenOutput.getStoken(), files, listener);
            }
        };

        new GetStoken().getSCloudToken().observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // 逐个提交上传，全部成功后按原文件顺序回调结果；任一失败则取消已发起的上传
    private static void uploadCloudWithToken(final String scloudUrl, final String token, final List<String> files, final OnTrendsUploadListener listener) {
        // Precondition: token, URL and file list must all be non-empty. Otherwise onFail fires
        // once and nothing is submitted.
        if (TextUtils.isEmpty(token) || files == null || files.size() == 0 || TextUtils.isEmpty(scloudUrl)) {
            if (listener != null)
                listener.onFail("条件不满足");
            return;
        }

        final int size = files.size();
        final List<String> urlList = new ArrayList<>();
        // Maps each position to its path so that responses arriving in any order can be put back
        // into the input order.
        final Map<Integer, String> indexMap = new HashMap<>();
        for (int i = 0; i < files.size(); i++) {
            indexMap.put(i, files.get(i));
        }
        // Keyed by the file path each response reports. Its size reaching size is the only signal
        // that every file has finished.
        final Map<String, String> urlMap = new HashMap<>();
        // Records every Call started so far, so that a failure can cancel all of them.
        final List<Call> cloudCalls = new ArrayList<>();
        for (final String file : files) {
            Future<Call> future = null;
            try {
                // The Callable runs on ThreadPool, but future.get below blocks until
                // upImgToCloudAsync returns its Call. Files are therefore started one after
                // another in list order, while their responses may still arrive in any order.
                future = ThreadPool.submit(new Callable<Call>() {
                    @Override
                    public Call call() throws Exception {
                        return SYCloudUtil.upImgToCloudAsync(scloudUrl, token, file, new SYCloudUtil.ISYCloudBack() {
                            @Override
                            public void back(UpLoadResponse response, Call call) {
                                // An empty response code counts as success for that file, and any
                                // non-empty code counts as failure.
                                if (TextUtils.isEmpty(response.getCode())) {
                                    String url = response.getPubUrl();
                                    String fileName = response.getFilePath();
                                    urlMap.put(fileName, url);
                                    // Example with three files: the third successful response
                                    // makes urlMap hold 3 entries. The loop then looks up the
                                    // paths for indexes 0, 1 and 2 and maps each to its URL, so
                                    // the list follows the input order whatever order the
                                    // responses came in.
                                    if (urlMap.size() == size) {
                                        //所有图上传完成
                                        for (int i = 0; i < size; i++) {
                                            urlList.add(urlMap.get(indexMap.get(i)));
                                        }
                                        if (listener != null)
                                            listener.onSuccess(urlList);
                                    }
                                } else {
                                    //上传发生错误，停止后续的上传
                                    if (cloudCalls.size() > 0)
                                        for (Call c : cloudCalls)
                                            c.cancel();
                                    // Every Call recorded so far has just been cancelled. Files
                                    // not yet submitted have no Call in the list and are
                                    // unaffected by this cancel.
                                    if (listener != null)
                                        listener.onFail("上传失败");
                                }
                            }
                        }, "", "", true);
                    }
                });
                // Any exception from the submit or from the blocking get lands in the catch below.
                cloudCalls.add(future.get());
            } catch (Exception e) {
                //上传失败了，其他上传也不能进行下去了
                if (cloudCalls.size() > 0)
                    for (Call c : cloudCalls)
                        c.cancel();
                // A failure to start any file cancels the Calls already started and reports
                // onFail. The return then stops the loop, so the remaining files are never
                // submitted.
                if (listener != null)
                    listener.onFail("上传失败");
                return;
            }
        }
    }

    /**
     * Delegates to RichEditUtil.upload, which calls back once per file with the remote URL and the
     * local path. This method applies the same ordering scheme as uploadCloudWithToken.
     */
    private static void uploadToQiniu(final List<String> files, final OnTrendsUploadListener listener) {
        final RichEditUtil richEditUtil = new RichEditUtil();
        final int size = files.size();
        final List<String> urlList = new ArrayList<>();
        final Map<Integer, String> indexMap = new HashMap<>();
        for (int i = 0; i < files.size(); i++) {
            indexMap.put(i, files.get(i));
        }
        final Map<String, String> urlMap = new HashMap<>();

        richEditUtil.upload(files, new RichEditUtil.IUploadCallBackListener() {
            @Override
            public void onFail(String msg) {
                if (listener != null) {
                    listener.onFail(msg);
                }
            }

            @Override
            public void onSuccess(String url, String localUrl) {
                // Example: an empty URL, or one no longer than PRE_FIX_URL, fails. That includes a
                // URL equal to the bare prefix.
                if (TextUtils.isEmpty(url) || url.length() <= PRE_FIX_URL.length()) {
                    if (listener != null) {
                        listener.onFail("uploadFail");
                    }
                } else {
                    // Keyed by the local path, which must match an entry in files for the ordered
                    // rebuild to find it.
                    urlMap.put(localUrl, url);
                    if (urlMap.size() == size) {
                        //所有图上传完成
                        for (int i = 0; i < size; i++) {
                            urlList.add(urlMap.get(indexMap.get(i)));
                        }
                        if (listener != null) {
                            listener.onSuccess(urlList);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends a GET to /user/getCloudType on TrendsConfig.DOMAIN and turns the response into a
     * single CloudTypeResult.
     */
    private static Observable<CloudTypeResult> getCloudType() {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(TrendsConfig.DOMAIN, "/user/getCloudType", null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CloudTypeResult>>() {
                    @Override
                    public Pair<MetaBean, CloudTypeResult> call(Pair<MetaBean, Object> data) {
                        Gson gson = new Gson();
                        // The raw payload is turned back into a string with toString and parsed
                        // with Gson. A parse error therefore travels down the Rx chain to onError.
                        CloudTypeResult result = gson.fromJson(data.second.toString(),
                                new TypeToken<CloudTypeResult>() {
                                }.getType());
                        return new Pair<MetaBean, CloudTypeResult>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, CloudTypeResult>, Observable<CloudTypeResult>>() {
                    @Override
                    public Observable<CloudTypeResult> call(Pair<MetaBean, CloudTypeResult> data) {
                        // The meta and result pair is passed to TrendsModelUtil.toObservable,
                        // whose Observable supplies the CloudTypeResult that upload receives.
                        return TrendsModelUtil.toObservable(data);
                    }
                });
    }
}

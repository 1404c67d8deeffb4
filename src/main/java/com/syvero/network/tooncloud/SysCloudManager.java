/*
 * Singleton entry point for uploading to and downloading from the storage service, built on
 * SCManager's task tracking. Every transfer needs an access token per host; tokens are parsed from
 * JSON into mTokenMap, saved to SharedPreferences and reloaded from there when the map is empty.
 * When no valid token is cached, getToonCloudToken fetches one and the transfer starts in the
 * success callback; otherwise it starts at once. Files over 2 MiB go to the block upload path and
 * smaller ones to the direct upload path.
 */
package com.syvero.network.tooncloud;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.network.tooncloud.request.TokenInPut;
import com.syvero.network.tooncloud.response.SCUploadResult;
import com.syvero.network.tooncloud.response.TokenOutPut;
import com.syvero.network.tooncloud.utils.PairlUtil;
import com.syvero.network.utils.ConfigsUtil;
import com.syvero.network.utils.JsonUtil;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToonMetaData;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class SysCloudManager extends SCManager {

    private static final String httpsServerIp = "https://storage.example/";

    private static final String serverIp = "http://storage.example/";

    private static final String appId = "YOUR_APP_ID";// 系统云appid

    private static final String tokenPathUrl = "/user/obtainUserStoken";

    private static final String directUploadFileUrl = "/uploadFile";

    private static final String blockUploadUrl = "/sTokenContinueUpload";

    /**
     * Volatile so the double-checked creation in getInstance never hands out a partly built
     * instance.
     */
    private static volatile SysCloudManager sManager;

    /**
     * Tokens keyed by host name; getToken looks them up by a URL's host, or by mUploadDomain when
     * no URL is given.
     */
    private HashMap<String, TokenOutPut> mTokenMap = new HashMap<>();

    /**
     * Replaced by the domain of each parsed token response, and used to build both upload URLs and
     * the links returned by getUrlFromUploadResult.
     */
    private String mUploadDomain = "storage.example";

    /**
     * Loads the token saved by a previous fetch, so a still-valid token can be used without a
     * network request.
     */
    private SysCloudManager() {
        String localToken = SharedPreferencesUtil.getInstance().getScloudToken();
        parseToken(localToken);
    }

    public static SysCloudManager getInstance() {
        if (sManager == null) {
            synchronized (SysCloudManager.class) {
                if (sManager == null) {
                    sManager = new SysCloudManager();
                }
            }
        }
        return sManager;
    }

    /**
     * A configured value for the key overrides the default host; the path suffix is then added,
     * giving for example the default host plus /sTokenContinueUpload for block uploads.
     */
    private String getSyswinCloudUrl(boolean isBlock) {
        String defSyswinCloud = "https://" + mUploadDomain;
        String syswinCloud = ConfigsUtil.getControlConfigValue("scloud.syvero.com", defSyswinCloud);
        return syswinCloud + (isBlock ? blockUploadUrl : directUploadFileUrl);
    }

    /**
     * Rebuilds the URL with the same 2 MiB rule as uploadToonFile, so the id matches the one
     * startUpload produces as long as the domain and config stay unchanged; a missing or empty
     * path gives -1.
     */
    public int getUploadReferenceId(String localPath) {
        if (localPath == null || localPath.length() == 0) {
            return -1;
        }
        int reference_id = -1;
        File file = new File(localPath);
        if (file.exists()) {
            String url = getSyswinCloudUrl(file.length() > 2 * 1024 *1024);
            reference_id = SCTask.getReferenceId(url, localPath, true);
        }
        return reference_id;
    }

    public int getDownloadReferenceId(String url, String localPath) {
        return SCTask.getReferenceId(url, localPath, false);
    }

    /**
     * The listener's start event always comes from this method, not from the task, and the
     * listener is registered with the same id the task will report.
     */
    public void uploadToonFile(final String filePath, final FileTransferCallback listener) {
        File file = new File(filePath);
        if (!file.exists()) {
            if (listener != null) {
                listener.onFail(getUploadReferenceId(filePath));
            }
            return;
        }
        // 2 * 1024 * 1024 is 2097152 bytes; a file of exactly that size still uses the direct
        // upload.
        boolean isBlock = file.length() > 2 * 1024 * 1024;
        String token = getToken(null);
        if (token == null) {
            final boolean isBlockFinal = isBlock;
            // The token is read again after the fetch because the fetch replaces mTokenMap; a
            // still-missing token ends in fail.
            getToonCloudToken(new RequestTokenCallBack() {
                @Override
                public void success() {
                    String url = getSyswinCloudUrl(isBlockFinal);
                    String token = getToken(null);
                    if (token != null) {
                        int reference_id = startUpload(url, filePath, token, isBlockFinal);
                        if (listener != null) {
                            registerListener(reference_id, listener);
                            listener.onStart(reference_id);
                        }
                    } else {
                        fail();
                    }
                }

                @Override
                public void fail() {
                    if (listener != null) {
                        listener.onFail(getUploadReferenceId(filePath));
                    }
                }
            });
        } else {
            // Registering before startUpload puts the listener in place before the task can report
            // any event.
            if (listener != null) {
                int reference_id = getUploadReferenceId(filePath);
                registerListener(reference_id, listener);
                listener.onStart(reference_id);
            }
            startUpload(getSyswinCloudUrl(isBlock), filePath, token, isBlock);
        }
    }

    /**
     * startDownload only runs when the target file exists, so an empty file is created first; if
     * that fails, the listener gets onFail with -1.
     */
    public void downloadToonFile(final String url, final File saveFile, final FileTransferCallback listener) {
        int referenceId = getInstance().getDownloadReferenceId(url, saveFile.getPath());
        if (!saveFile.exists()) {
            try {
                saveFile.createNewFile();
            } catch (IOException e) {
                if (listener != null) {
                    listener.onFail(-1);
                }
                return;
            }
        }
        // Tokens are looked up by the download URL's host, which can differ from the upload
        // domain.
        String token = getToken(url);
        if (token == null) {
            final int finalReferenceId = referenceId;
            getToonCloudToken(new RequestTokenCallBack() {
                @Override
                public void success() {
                    String token = getToken(url);
                    // If the response had no token for the download host, the upload-domain token
                    // is used instead.
                    if (TextUtils.isEmpty(token)) {
                        token = getToken(null);
                    }
                    int referenceId = startDownload(url, saveFile.getPath(), token);
                    if (listener != null) {
                        registerListener(referenceId, listener);
                        listener.onStart(referenceId);
                    }
                }

                @Override
                public void fail() {
                    if (listener != null) {
                        listener.onFail(finalReferenceId);
                    }
                }
            });
        } else {
            referenceId = startDownload(url, saveFile.getPath(), token);
            if (listener != null) {
                registerListener(referenceId, listener);
                listener.onStart(referenceId);
            }
        }
    }

    /**
     * 根据上传结果生成文件url, 如果上传失败则返回null
     */
    public String getUrlFromUploadResult(SCUploadResult myCloudResult) {
        // Returns null when the result or its id is missing; otherwise the link is the current
        // upload domain followed by the id.
        String url = null;
        if (myCloudResult != null && myCloudResult.getStoid() != null) {
            url = "https://" + mUploadDomain + "/" + myCloudResult.getStoid();
        }
        return url;
    }

    /**
     * A URL belongs to the service when its host has an entry in mTokenMap, expired or not; a
     * malformed URL or an empty map gives false.
     */
    public boolean isSyswinUrl(String url) {
        if (url != null) {
            try {
                URL temp = new URL(url);
                if (mTokenMap.containsKey(temp.getHost())) {
                    return true;
                }
            } catch (MalformedURLException e) {

            }
        }
        return false;
    }

    /**
     * 从本地获取token，如果没有到网络端请求
     *
     * @param url 服务端返回的文件下载地址
     * @return 如果本地没有则返回null, 并从网络获取 token
     */
    public String getSysUrl(String url, RequestTokenCallBack callBack) {
        // Returns the url unchanged when a valid token exists; otherwise it returns null and the
        // callback is told when the token fetch ends.
        String token = getToken(url);
        if (token == null) {
            getToonCloudToken(callBack);
            url = null;
        }
        return url;
    }

    /**
     * 请求token
     *
     * @param requestTokenCallBack 返回监听
     */
    private void getToonCloudToken(final RequestTokenCallBack requestTokenCallBack) {
        // Asks for a writable token for this app type; the response payload is turned into a
        // string and the result is handled on the main thread.
        TokenInPut tokenInPut = new TokenInPut();
        tokenInPut.isWriteAble = "1";
        tokenInPut.appType = String.valueOf(ToonMetaData.TOON_APP_TYPE);
        ToonServiceRxWrapper.getInstance().addPostJsonRequest("api.new.groupchat.syvero.com", tokenPathUrl, tokenInPut)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> params) {
                        String result = params.second.toString();
                        return new Pair<MetaBean, String>(params.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> pair) {
                        return PairlUtil.toObservable(pair);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (requestTokenCallBack != null) {
                            requestTokenCallBack.fail();
                        }
                    }

                    @Override
                    public void onNext(String data) {
                        // The whole map is replaced on each response, so hosts missing from the
                        // new response lose their tokens; the raw JSON is saved only when parsing
                        // succeeds.
                        mTokenMap.clear();
                        boolean result = parseToken(data);
                        if (result) {
                            SharedPreferencesUtil.getInstance().putScloudToken(data);
                        }
                        if (requestTokenCallBack != null) {
                            if (result) {
                                requestTokenCallBack.success();
                            } else {
                                requestTokenCallBack.fail();
                            }
                        }
                    }
                });
    }

    /**
     * 用于获取token
     *
     * @return 对应域名的有效Token, 没有或已过期则返回null
     */
    public String getToken(String url) {
        // Returns null on any exception, including a malformed url.
        String token = null;
        try {
            // Reloads from SharedPreferences only when the map is empty, so an in-memory map is
            // never merged with the saved copy.
            if (mTokenMap.isEmpty()) {
                String localToken = SharedPreferencesUtil.getInstance().getScloudToken();
                parseToken(localToken);
            }
            URL temp;
            String urlHost = null;
            if (url == null) {
                urlHost = mUploadDomain;
            } else {
                temp = new URL(url);
                urlHost = temp.getHost();
            }
            TokenOutPut top = mTokenMap.get(urlHost);
            // endDateTime is compared with the current time in milliseconds; a token is valid up
            // to and including that instant.
            if (top != null && top.endDateTime >= System.currentTimeMillis()) {
                token = top.stoken;
            }
        } catch (MalformedURLException e) {
        } catch (Exception e) {
        }
        return token;
    }

    /**
     * Stores the top-level token under its domain and then each listed token under its own domain,
     * so a listed token with the same domain replaces the top-level one.
     */
    private boolean parseToken(String data) {
        boolean parsed = false;
        try {
            TokenOutPut top = JsonUtil.gson().fromJson(data, TokenOutPut.class);
            if (top != null) {
                // Every successful parse moves uploads to the domain in the response.
                mUploadDomain = top.domain;
                mTokenMap.put(top.domain, top);
                if (top.tokenList != null) {
                    for (TokenOutPut t : top.tokenList) {
                        mTokenMap.put(t.domain, t);
                    }
                }
            }
            // Returns false only when parsing throws.
            parsed = true;
        } catch (Exception e) {
        }
        return parsed;
    }

    /**
     * Outcome of a token fetch, delivered on the main thread.
     */
    public interface RequestTokenCallBack {
        void success();

        void fail();
    }
}

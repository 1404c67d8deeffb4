/*
 * Client for the emoji-pack service: each method sends its input form as a JSON POST to one fixed
 * host, at a path held in a static constant. Callback methods go through ToonServiceProxy with a
 * CallBackStringWrapper whose callBackSuccess turns the raw response data into a typed result with
 * Gson, by calling toString on it and parsing that string. Rx methods go through
 * ToonServiceRxWrapper and do the same inside a map from a meta/data pair to a typed pair. The
 * overload that takes a store path instead hands the request to ToonUpDownService, which saves the
 * response as a file.
 */
package com.syvero.face.util;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.face.bean.TNPDownLoadFaceBagInputForm;
import com.syvero.face.bean.TNPFaceDetailInputForm;
import com.syvero.face.bean.TNPFaceDetailOutputForm;
import com.syvero.face.bean.TNPFaceRecommendListOutputForm;
import com.syvero.face.bean.TNPFaceShopInputForm;
import com.syvero.face.bean.TNPFaceShopOutputForm;
import com.syvero.face.bean.TNPGetFaceBagListInputForm;
import com.syvero.face.bean.TNPGetFaceBagListOutput;
import com.syvero.face.bean.TNPRemoveMyFaceBagInputForm;
import com.syvero.face.bean.TNPSortMyFaceBagInputForm;
import com.syvero.network.common.CallBackStringWrapper;
import com.syvero.network.common.ToonServiceProxy;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.network.common.ToonUpDownService;
import com.syvero.toon.common.base.DownloadCallback;
import com.syvero.toon.common.base.SimpleDownloadCallback;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Stateless: all members are static and the only fields are path constants.
 */
public class TNPFaceService {
    /**
     * 下载表情
     */
    private static final String url_downLoadFaceBag = "/user/downLoadFaceBag";

    /**
     * 下载表情(默认为zip格式)
     */
    public static void downLoadFaceBag(TNPDownLoadFaceBagInputForm inputForm, String stroePath,
                                       SimpleDownloadCallback callback) {
        // Fixes the suffix to ".zip", so a pack whose getFaceBagId() returns 42 is saved as
        // "42.zip" inside stroePath.
        downLoadFaceBag(inputForm, stroePath, ".zip", callback);
    }

    /**
     * Builds the file name from the pack id and suffix and queues a download of the same endpoint.
     * Progress and result are reported to callback rather than returned.
     */
    private static void downLoadFaceBag(TNPDownLoadFaceBagInputForm input, String stroePath, String suffix,
                                        DownloadCallback callback) {
        String storeName = input.getFaceBagId() + suffix;
        ToonUpDownService.getInstance().addDownloadRequestByInput(input, "emoji-service.example",
                url_downLoadFaceBag, stroePath, storeName, callback);
    }

    /**
     * 下载表情
     */
    public static void downLoadFaceBag(TNPDownLoadFaceBagInputForm inputForm, ToonCallback<Object> callback) {
        // Uses the same endpoint as the file download, but the response is handled as JSON data
        // rather than saved to disk.
        String host = "emoji-service.example";
        String apiUrl = url_downLoadFaceBag;
        // addPostJsonRequest sends inputForm as the JSON body, and the wrapper routes success to
        // callBackSuccess, where onSuccess receives the parsed entity.
        ToonServiceProxy.getInstance().addPostJsonRequest(
                host, apiUrl, new CallBackStringWrapper<Object>(callback) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        Gson gson = new Gson();
                        // Parsing into Object makes Gson build generic maps, lists, strings,
                        // numbers and booleans, since no bean type is given.
                        Object entity = gson.fromJson(data.toString(),
                                new TypeToken<Object>() {}.getType());
                        getCallback().onSuccess(meta, entity);
                    }
                }, inputForm);
    }

    /**
     * 面对面表情资源包详情
     */
    private static final String url_getFaceDetail = "/user/getFaceBagDetail";

    /**
     * The result is passed on only when both the wrapped callback and the response data are
     * non-null; otherwise the success arrives and nothing is delivered.
     */
    public static void getFaceBagDetail(TNPFaceDetailInputForm input, ToonCallback<TNPFaceDetailOutputForm> callback) {
        String host = "emoji-service.example";
        String apiUrl = url_getFaceDetail;
        // The wrapper keeps the caller's callback, reached through getCallback(); only the success
        // path is overridden here.
        ToonServiceProxy.getInstance().addPostJsonRequest(
                host, apiUrl, new CallBackStringWrapper<TNPFaceDetailOutputForm>(callback) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        if (getCallback() != null && data != null) {
                            Gson gson = new Gson();
                            TNPFaceDetailOutputForm entity = gson.fromJson(data.toString(),
                                    new TypeToken<TNPFaceDetailOutputForm>() {}.getType());
                            getCallback().onSuccess(meta, entity);
                        }
                    }
                }, input);
    }

    /**
     * Rx form of the detail query. The map emits null instead of a pair when the incoming pair or
     * its data is null, so subscribers must handle a null item.
     */
    public static Observable<Pair<MetaBean, TNPFaceDetailOutputForm>> getFaceBagDetail(TNPFaceDetailInputForm input) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest("emoji-service.example", url_getFaceDetail, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPFaceDetailOutputForm>>() {
                    @Override
                    public Pair<MetaBean, TNPFaceDetailOutputForm> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Pair<MetaBean, TNPFaceDetailOutputForm> pair = null;
                        if (metaBeanObjectPair != null && metaBeanObjectPair.second != null) {
                            // A new Gson is created per response, and the anonymous TypeToken
                            // subclass carries the target type to it.
                            TNPFaceDetailOutputForm detail = new Gson().fromJson(metaBeanObjectPair.second.toString(),
                                    new TypeToken<TNPFaceDetailOutputForm>() {}.getType());
                            // The first element is the response meta, kept as received.
                            pair = new Pair<>(metaBeanObjectPair.first, detail);
                        }
                        return pair;
                    }
                });
    }

    private static final String url_getFaceShopList = "/user/getListFaceBag";

    /**
     * 已购表情
     */
    public static Observable<Pair<MetaBean, List<TNPFaceShopOutputForm>>> getFaceBagList(TNPFaceShopInputForm input) {
        // Purchased packs. The TypeToken subclass keeps the List element type, which erasure would
        // otherwise lose, so Gson builds TNPFaceShopOutputForm items instead of generic maps.
        // Gives a null pair when the pair or its data is null.
        String host = "emoji-service.example";
        String apiUrl = url_getFaceShopList;
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(host, apiUrl, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPFaceShopOutputForm>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPFaceShopOutputForm>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Pair<MetaBean, List<TNPFaceShopOutputForm>> pair = null;
                        if (metaBeanObjectPair != null && metaBeanObjectPair.second != null) {
                            Gson gson = new Gson();
                            List<TNPFaceShopOutputForm> faceShopList = gson.fromJson(
                                    metaBeanObjectPair.second.toString(), new TypeToken<List<TNPFaceShopOutputForm>>() {
                                    }.getType());
                            pair = new Pair<>(metaBeanObjectPair.first, faceShopList);
                        }
                        return pair;
                    }
                });
    }


    /**
     * 表情商店
     */
    public static Observable<Pair<MetaBean, TNPFaceRecommendListOutputForm>> getRecommendFaceBagList(TNPFaceShopInputForm input) {
        // Recommended packs for the shop, Rx form. It follows the same null rules as the detail
        // query, with the data parsed into one TNPFaceRecommendListOutputForm.
        String host = "emoji-service.example";
        String apiUrl = url_getRecommendFaceBagList;
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(host, apiUrl, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPFaceRecommendListOutputForm>>() {
                    @Override
                    public Pair<MetaBean, TNPFaceRecommendListOutputForm> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Pair<MetaBean, TNPFaceRecommendListOutputForm> pair = null;
                        if (metaBeanObjectPair != null && metaBeanObjectPair.second != null) {
                            Gson gson = new Gson();
                            TNPFaceRecommendListOutputForm faceShopList = gson.fromJson(
                                    metaBeanObjectPair.second.toString(), new TypeToken<TNPFaceRecommendListOutputForm>() {
                                    }.getType());
                            pair = new Pair<>(metaBeanObjectPair.first, faceShopList);
                        }
                        return pair;
                    }
                });
    }
    /**
     * Path used by both getRecommendFaceBagList overloads.
     */
    private static final String url_getRecommendFaceBagList = "/user/getListRecommendFaceBag";

    /**
     * 表情商店
     */
    public static void getRecommendFaceBagList(TNPFaceShopInputForm input, ToonCallback<TNPFaceRecommendListOutputForm> callback) {
        // Callback form of the recommend query; nothing is delivered when the callback or the data
        // is null.
        final String host = "emoji-service.example";
        ToonServiceProxy.getInstance().addPostJsonRequest(host, url_getRecommendFaceBagList,
                new CallBackStringWrapper<TNPFaceRecommendListOutputForm>(callback) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        if (getCallback() != null && data != null) {
                            Gson gson = new Gson();
                            TNPFaceRecommendListOutputForm recommendListOut = gson.fromJson(data.toString(),
                                    new TypeToken<TNPFaceRecommendListOutputForm>() {}.getType());
                            getCallback().onSuccess(meta, recommendListOut);
                        }
                    }
                }, input);
    }
    private static final String url_getMyFaceList = "/user/getListMyFaceBag";

    /**
     * 我的表情
     */
    public static Observable<Pair<MetaBean, TNPGetFaceBagListOutput>> getMyFaceBagList(TNPGetFaceBagListInputForm input) {
        // The user's own packs, parsed into a single TNPGetFaceBagListOutput wrapper, not a list.
        // Gives a null pair when the pair or its data is null.
        String host = "emoji-service.example";
        String apiUrl = url_getMyFaceList;
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(host, apiUrl, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGetFaceBagListOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPGetFaceBagListOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Pair<MetaBean, TNPGetFaceBagListOutput> pair = null;
                        if (metaBeanObjectPair != null && metaBeanObjectPair.second != null) {
                            Gson gson = new Gson();
                            TNPGetFaceBagListOutput faceShopList = gson.fromJson(
                                    metaBeanObjectPair.second.toString(), new TypeToken<TNPGetFaceBagListOutput>() {
                                    }.getType());
                            pair = new Pair<>(metaBeanObjectPair.first, faceShopList);
                        }
                        return pair;
                    }
                });
    }

    /**
     * 我的表情
     */
    public static void getMyFaceBagList(TNPGetFaceBagListInputForm input, ToonCallback<TNPGetFaceBagListOutput> callback) {
        // Callback form of the user's pack list, with the same null guard as the other typed
        // callbacks.
        final String host = "emoji-service.example";
        ToonServiceProxy.getInstance().addPostJsonRequest(host, url_getMyFaceList,
                new CallBackStringWrapper<TNPGetFaceBagListOutput>(callback) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        if (getCallback() != null && data != null) {
                            Gson gson = new Gson();
                            TNPGetFaceBagListOutput recommendListOut = gson.fromJson(data.toString(),
                                    new TypeToken<TNPGetFaceBagListOutput>() {}.getType());
                            getCallback().onSuccess(meta, recommendListOut);
                        }
                    }
                }, input);
    }
    private static final String url_removeMyFaceBag = "/user/removeMyFaceBag";

    /**
     * 删除我的表情
     */
    public static Observable<Pair<MetaBean, Object>> removeMyFaceBag(TNPRemoveMyFaceBagInputForm input) {
        // Removing a pack: unlike the typed queries, the map never replaces the pair with null.
        // Missing data becomes a null second element, and the meta is kept.
        String host = "emoji-service.example";
        String apiUrl = url_removeMyFaceBag;
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(host, apiUrl, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Object listInfo = metaBeanObjectPair.second == null ? null : gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<Object>() {
                        }.getType());
                        return new Pair<>(metaBeanObjectPair.first, listInfo);
                    }
                });
    }

    private static final String url_sortMyFaceBag = "/user/sortMyFaceBag";

    /**
     * 已购表情包排序
     */
    public static Observable<Pair<MetaBean, Object>> sortMyFaceBag(TNPSortMyFaceBagInputForm input) {
        // Reorders the purchased packs, with the same mapping as removal: the meta is kept and the
        // data is parsed as a generic Object or left null.
        String host = "emoji-service.example";
        String apiUrl = url_sortMyFaceBag;
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(host, apiUrl, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Object entity = metaBeanObjectPair.second == null ? null : gson.fromJson(metaBeanObjectPair.second.toString(),
                                new TypeToken<Object>() {}.getType());
                        return new Pair<>(metaBeanObjectPair.first, entity);
                    }
                });
    }
    /**
     * Same path string as url_downLoadFaceBag, read only by the Rx download below.
     */
    private static final String url_downLoadFaceBgs = "/user/downLoadFaceBag";

    /**
     * 下载表情
     */
    public static Observable<Pair<MetaBean, Object>> downLoadFaceBag(TNPDownLoadFaceBagInputForm input) {
        // Rx form of the JSON download: the data is parsed as a generic Object and paired with the
        // meta. There is no null branch here, so the pair and its data are expected to be present.
        String host = "emoji-service.example";
        String apiUrl = url_downLoadFaceBgs;
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(host, apiUrl, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Object entity = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<Object>() {
                        }.getType());
                        return new Pair<>(metaBeanObjectPair.first, entity);
                    }
                });
    }
}

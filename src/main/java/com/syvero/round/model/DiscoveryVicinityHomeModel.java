/*
 * Supplies the nearby-discovery screen with two kinds of data: a filter tree read from bundled
 * JSON assets, and search results fetched from remote endpoints. Each remote call goes through
 * ToonServiceRxWrapper, which emits a pair of response metadata and raw body. The body is mapped
 * to the wanted type, and toObservable then turns the metadata into either the value or an
 * RxError. getFilterList reads and parses its asset anew on each subscription.
 */
package com.syvero.round.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.network.common.ToonNetUtils;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.network.common.bean.TNPSearchInput;
import com.syvero.round.bean.DiscoveryListBean;
import com.syvero.round.bean.DiscoverySearchFilterNode;
import com.syvero.round.bean.TNPSearchInputForm;
import com.syvero.round.bean.TNPSearchResult;
import com.syvero.round.config.DiscoveryConfig;
import com.syvero.round.contract.DiscoveryVicinityHomeContract;
import com.syvero.round.util.DiscoveryFileTool;
import com.syvero.round.util.SignatureUtils;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
* @Package: com.syvero.round.model
 * @Description: 创建model层
 */
public class DiscoveryVicinityHomeModel implements DiscoveryVicinityHomeContract.Model {


    /**
     * Reads a whole asset file into a string through the application context. Any failure,
     * including a missing file, is printed and yields null, so callers must cope with a null
     * result.
     */
    public static String getFromAsset(String fileName) {
        String jsonStr = null;
        InputStream in;
        try {
            in = AppContextUtils.getAppContext().getResources().getAssets().open(fileName);
            jsonStr = DiscoveryFileTool.toString(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }


    @Override
    public Observable<List<DiscoverySearchFilterNode>> getFilterList(final String version) {
        return Observable.create(new Observable.OnSubscribe<List<DiscoverySearchFilterNode>>() {
            @Override
            public void call(Subscriber<? super List<DiscoverySearchFilterNode>> subscriber) {

                String fileName;

                // Only "3", "4", "5" and "7" have their own files. Any other value, including
                // null, falls back to the v6 file. Calling equals on the literal keeps a null
                // version from throwing.
                if ("4".equals(version)) {
                    fileName = "filterlist_v4.json";
                } else if ("3".equals(version)) {
                    fileName = "filterlist_v3.json";
                } else if ("5".equals(version)) {
                    fileName = "filterlist_v5.json";
                } else if ("7".equals(version)) {
                    fileName = "filterlist_v7.json";
                } else {
                    fileName = "filterlist_v6.json";
                }

                // The list stays null when "data" is absent or is an empty array, so subscribers
                // can receive null rather than an empty list.
                List<DiscoverySearchFilterNode> list = null;
                try {
                    JSONObject jo = new JSONObject(getFromAsset(fileName));
                    if (!jo.isNull("data")) {
                        // The "data" value is fetched as text and parsed again as an array.
                        JSONArray filterList = new JSONArray(jo.getString("data"));
                        if (filterList.length() > 0) {
                            list = new ArrayList<>();
                            for (int i = 0; i < filterList.length(); i++) {
                                JSONObject groupBean;
                                groupBean = filterList.getJSONObject(i);
                                // optString yields an empty string for a missing key, so a group
                                // without "value" or "name" is still added.
                                DiscoverySearchFilterNode group = new DiscoverySearchFilterNode(groupBean.optString("value"), groupBean.optString("name"));
                                list.add(group);
                                // Children are attached only when "child" exists and is non-empty.
                                // Otherwise setChilds is never called on that group.
                                if (!groupBean.isNull("child")) {
                                    JSONArray jArr = groupBean.getJSONArray("child");
                                    if (jArr.length() > 0) {
                                        List<DiscoverySearchFilterNode> cs = new ArrayList<>();
                                        for (int j = 0; j < jArr.length(); j++) {
                                            JSONObject child = jArr.getJSONObject(j);
                                            cs.add(new DiscoverySearchFilterNode(child.optString("value"), child.optString("name")));
                                        }
                                        group.setChilds(cs);
                                    }
                                }
                            }
                        }
                    }
                    subscriber.onNext(list);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }

            }
        });

    }

    /**
     * Three outcomes are possible. Missing metadata gives RxError.create(-1, -1). Code 0 emits the
     * payload. Any other code gives an error carrying that code and message; for example, code 5
     * becomes RxError.create(1, 5, message).
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null)  return Observable.error(RxError.create(-1, -1));
        return (pair.first.getCode() == 0) ? Observable.just(pair.second) : Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
    }

    //通过接口获取附近数据
    @Override
    public Observable<List<DiscoveryListBean>> getVicinityData(TNPSearchInput t) {
        // Missing request fields are filled in on the caller's object itself. Fields already set
        // are kept, so reusing the same input keeps its earlier timestamp and signature.
        if (TextUtils.isEmpty(t.getAppId())) {
            t.setAppId(SignatureUtils.getAppId());
        }
        if (TextUtils.isEmpty(t.getTimestamp())) {
            t.setTimestamp(String.valueOf(System.currentTimeMillis()));
        }
        // The signature is computed last, over t's parameters as they stand after appId and
        // timestamp have been filled in.
        if (TextUtils.isEmpty(t.getSignature())) {
            t.setSignature(ToonNetUtils.doHmacMD5(SignatureUtils.getSignature(), ToonNetUtils.getSortParams(t)));
        }

        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(DiscoveryConfig.URL_NICINITY_HOME_DOMAIN, DiscoveryConfig.URL_NICINITY_HOME_PATH,t)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<DiscoveryListBean>>>() {
                    @Override
                    public Pair<MetaBean, List<DiscoveryListBean>> call(Pair<MetaBean, Object> data) {
                        // The body's text form is parsed as a JSON list. This happens before the
                        // metadata is checked, so a failed response is still parsed.
                        List<DiscoveryListBean> result = JsonConversionUtil.fromJsonList(data.second.toString(), DiscoveryListBean.class);
                        return new Pair<>(data.first, result);
                    }
                })

                .flatMap(new Func1<Pair<MetaBean, List<DiscoveryListBean>>, Observable<List<DiscoveryListBean>>>() {
                    @Override
                    public Observable<List<DiscoveryListBean>> call(Pair<MetaBean, List<DiscoveryListBean>> metaBeanListPair) {
                        // Only now does the metadata decide between emitting the list and emitting
                        // an error.
                        return toObservable(metaBeanListPair);
                    }
                });


    }

    /**
     * Posts the form as a JSON body to the surround-search endpoint and parses the response into a
     * single TNPSearchResult.
     */
    public Observable<TNPSearchResult> findSurrent(TNPSearchInputForm input){
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest("api.discovery.example", "/findSurround",input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPSearchResult>>() {
                    @Override
                    public Pair<MetaBean, TNPSearchResult> call(Pair<MetaBean, Object> data) {
                        TNPSearchResult result = JsonConversionUtil.fromJson(data.second.toString(), TNPSearchResult.class);
                        return new Pair<>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TNPSearchResult>, Observable<TNPSearchResult>>() {
                    @Override
                    public Observable<TNPSearchResult> call(Pair<MetaBean, TNPSearchResult> metaBeanListPair) {
                        return toObservable(metaBeanListPair);
                    }
                });
    }

    /**
     * Takes the search form as a JSON string, converts it to TNPSearchInputForm, and sends the
     * same request as the typed overload.
     */
    public Observable<String> findSurrent(String condition){
        TNPSearchInputForm input=JsonConversionUtil.fromJson(condition,TNPSearchInputForm.class);
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest("api.discovery.example", "/findSurround",input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> data) {
                        // The body is passed on as its raw string without typed parsing, so
                        // callers receive the response JSON text.
                        return new Pair<>(data.first, data.second.toString());
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> metaBeanListPair) {
                        return toObservable(metaBeanListPair);
                    }
                });
    }
}

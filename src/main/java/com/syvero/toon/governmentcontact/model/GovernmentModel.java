/*
 * Sends requests to the government contact service. Each public method posts its input bean as
 * JSON, with governmentHeader() headers, through ToonServiceRxWrapper to the chosen domain plus a
 * fixed path. A map step then re-parses the response body with Gson into the typed output, and a
 * flatMap step passes the pair to toObservable, which emits the result only when the meta code is
 * 0 and otherwise emits an RxError. Query and search methods deliver on the Android main thread;
 * the add, delete, message and call-record methods do not switch threads. The domain is fixed once
 * in the constructor.
 */
package com.syvero.toon.governmentcontact.model;

import android.os.Build;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.EncryptUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.governmentcontact.bean.GovernmentCallRecordBean;
import com.syvero.toon.governmentcontact.bean.GovernmentGuestBookBean;
import com.syvero.toon.governmentcontact.bean.GovernmentOrgInput;
import com.syvero.toon.governmentcontact.bean.GovernmentOrgOutput;
import com.syvero.toon.governmentcontact.bean.GovernmentSearchInput;
import com.syvero.toon.governmentcontact.bean.GovernmentSearchOutput;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitInput;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitOutput;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitSearchInput;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitSearchOutput;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * @Description 政务model层
 */
public class GovernmentModel implements IGovernmentModel {
    /**
     * Both built-in base addresses end with a slash and every path below starts without one; a
     * meta-data override replaces the base exactly as given, with no slash added.
     */
    private final String DOMAIN = "http://govcontact.example/";
    private final String DOMAIN_T200 = "http://t200.govcontact.example/";
    //默认的domain
    private String domain = DOMAIN;
    /**
     * Paths relative to domain; each one is used by exactly one method below.
     */
    private String url_queryPrimaryUnits = "contact/queryPrimaryUnits";
    private String url_queryAddedPrimaryUnitList = "contact/queryAddedPrimaryUnits";
    private String url_getUnitList = "contact/getUnitList";
    private String url_addPrimaryUnit = "contact/addPrimaryUnit";
    private String url_deletePrimaryUnit = "contact/deletePrimaryUnit";
    private String url_search = "contact/search";
    private String url_leaveMessage = "feedback/leaveMessage";
    private String url_addCallRecord = "feedback/addCallRecord";
    private String url_searchPrimaryUnits = "contact/searchPrimaryUnits";

    /**
     * Picks the base address once per instance: DOMAIN when ToonMetaData.TOON_DOMAIN is empty,
     * DOMAIN_T200 otherwise, then the manifest value if one is set. Every request reads the domain
     * field, so an instance keeps the address it chose here.
     */
    public GovernmentModel() {
        if (ToonMetaData.TOON_DOMAIN.equals("")) {
            domain = DOMAIN;
        } else {
            domain = DOMAIN_T200;
        }
        // The manifest meta-data "government_contact_url" names the service; the fixed addresses
        // above are the defaults.
        String url = AppContextUtils.getStringMetaData("government_contact_url");
        // A missing or empty meta-data value keeps the choice made above; a non-empty one wins
        // over both built-in addresses.
        if (!TextUtils.isEmpty(url)) {
            domain = url;
        }
    }

    /**
     * Posts the GovernmentUnitInput to the queryPrimaryUnits path. Emits the parsed
     * GovernmentUnitOutput on the main thread, or an RxError when the meta is missing or its code
     * is not 0.
     */
    @Override
    public Observable<GovernmentUnitOutput> queryPrimaryUnits(GovernmentUnitInput userId) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, url_queryPrimaryUnits, userId, governmentHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, GovernmentUnitOutput>>() {
                    @Override
                    public Pair<MetaBean, GovernmentUnitOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Turns whatever the wrapper put in second back into text, so this step
                        // needs second to be non-null and its toString to give the JSON body.
                        String strJson = metaBeanObjectPair.second.toString();
                        // The TypeToken passes the target type to Gson; for a plain class this is
                        // the same as passing GovernmentUnitOutput.class.
                        GovernmentUnitOutput result = new Gson().fromJson(strJson,
                                new TypeToken<GovernmentUnitOutput>() {
                                }.getType());
                        // The meta is carried along unchanged so the next step can judge success.
                        // Because parsing runs first, a body Gson cannot read ends the stream with
                        // Gson's exception, not with the RxError built from the meta.
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, GovernmentUnitOutput>, Observable<GovernmentUnitOutput>>() {

                    @Override
                    public Observable<GovernmentUnitOutput> call(Pair<MetaBean, GovernmentUnitOutput> metaBeanObjectPair) {
                        // toObservable reduces the pair to one item or one error, so subscribers
                        // never see the meta.
                        return toObservable(metaBeanObjectPair);
                    }
                }).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Same pipeline and output type as queryPrimaryUnits, sent to the added-units path; since both
     * emit GovernmentUnitOutput, a caller must keep track of which request it made.
     */
    @Override
    public Observable<GovernmentUnitOutput> queryAddedPrimaryUnits(GovernmentUnitInput userId) {

        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, url_queryAddedPrimaryUnitList, userId, governmentHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, GovernmentUnitOutput>>() {
                    @Override
                    public Pair<MetaBean, GovernmentUnitOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String strJson = metaBeanObjectPair.second.toString();
                        GovernmentUnitOutput result = new Gson().fromJson(strJson,
                                new TypeToken<GovernmentUnitOutput>() {
                                }.getType());
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, GovernmentUnitOutput>, Observable<GovernmentUnitOutput>>() {

                    @Override
                    public Observable<GovernmentUnitOutput> call(Pair<MetaBean, GovernmentUnitOutput> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                }).observeOn(AndroidSchedulers.mainThread());

    }

    //查询指定组织单元的信息
    @Override
    public Observable<GovernmentOrgOutput> getUnitList(GovernmentOrgInput orgInput) {
        // Parses into GovernmentOrgOutput, whose users, units and tels lists each stay null if the
        // body omits them, so check them before iterating.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, url_getUnitList, orgInput, governmentHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, GovernmentOrgOutput>>() {
                    @Override
                    public Pair<MetaBean, GovernmentOrgOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String strJson = metaBeanObjectPair.second.toString();
                        GovernmentOrgOutput result = new Gson().fromJson(strJson,
                                new TypeToken<GovernmentOrgOutput>() {
                                }.getType());
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, GovernmentOrgOutput>, Observable<GovernmentOrgOutput>>() {

                    @Override
                    public Observable<GovernmentOrgOutput> call(Pair<MetaBean, GovernmentOrgOutput> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Parses the body only as Object, so the stream emits Gson's generic form: a map for a JSON
     * object, a list for an array, a Double for a number.
     */
    @Override
    public Observable<Object> addPrimaryUnit(GovernmentOrgInput unitInput) {

        // There is no observeOn here, unlike the query methods. The result arrives on whatever
        // thread the wrapper's observable emits on, so a subscriber that updates views must switch
        // to the main thread itself.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, url_addPrimaryUnit, unitInput, governmentHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String strJson = metaBeanObjectPair.second.toString();
                        Object result = new Gson().fromJson(strJson,
                                new TypeToken<Object>() {
                                }.getType());
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {

                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanAuthenticationInfoPair) {
                        return toObservable(metaBeanAuthenticationInfoPair);
                    }
                });

    }

    /**
     * Mirrors addPrimaryUnit for the delete path: same generic result and no main-thread switch.
     */
    @Override
    public Observable<Object> deletePrimaryUnit(GovernmentOrgInput unitInput) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, url_deletePrimaryUnit, unitInput, governmentHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String strJson = metaBeanObjectPair.second.toString();
                        Object result = new Gson().fromJson(strJson,
                                new TypeToken<Object>() {
                                }.getType());
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {

                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanAuthenticationInfoPair) {
                        return toObservable(metaBeanAuthenticationInfoPair);
                    }
                });

    }

    /**
     * Emits a GovernmentSearchOutput, which carries users only, on the main thread.
     */
    @Override
    public Observable<GovernmentSearchOutput> search(GovernmentSearchInput searchInput) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, url_search, searchInput, governmentHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, GovernmentSearchOutput>>() {
                    @Override
                    public Pair<MetaBean, GovernmentSearchOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String strJson = metaBeanObjectPair.second.toString();
                        GovernmentSearchOutput result = new Gson().fromJson(strJson,
                                new TypeToken<GovernmentSearchOutput>() {
                                }.getType());
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, GovernmentSearchOutput>, Observable<GovernmentSearchOutput>>() {

                    @Override
                    public Observable<GovernmentSearchOutput> call(Pair<MetaBean, GovernmentSearchOutput> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts the guestbook bean to the message path; like addPrimaryUnit, it emits a generic Object
     * and does not switch threads.
     */
    @Override
    public Observable<Object> leaveMessage(GovernmentGuestBookBean guestBookBean) {

        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, url_leaveMessage, guestBookBean, governmentHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String strJson = metaBeanObjectPair.second.toString();
                        Object result = new Gson().fromJson(strJson,
                                new TypeToken<Object>() {
                                }.getType());
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {

                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanAuthenticationInfoPair) {
                        return toObservable(metaBeanAuthenticationInfoPair);
                    }
                });

    }

    /**
     * Posts the call-record bean; generic result, no thread switch, and a non-zero meta code still
     * reaches the subscriber as an RxError.
     */
    @Override
    public Observable<Object> addCallRecord(GovernmentCallRecordBean callRecordBean) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, url_addCallRecord, callRecordBean, governmentHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String strJson = metaBeanObjectPair.second.toString();
                        Object result = new Gson().fromJson(strJson,
                                new TypeToken<Object>() {
                                }.getType());
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {

                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanAuthenticationInfoPair) {
                        return toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    //搜索单位
    @Override
    public Observable<GovernmentUnitSearchOutput> searchPrimaryUnits(GovernmentUnitSearchInput unitSearchInput) {

        // Emits GovernmentUnitSearchOutput rather than GovernmentUnitOutput, even though both hold
        // only a unit list.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(domain, url_searchPrimaryUnits, unitSearchInput, governmentHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, GovernmentUnitSearchOutput>>() {
                    @Override
                    public Pair<MetaBean, GovernmentUnitSearchOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String strJson = metaBeanObjectPair.second.toString();
                        GovernmentUnitSearchOutput result = new Gson().fromJson(strJson,
                                new TypeToken<GovernmentUnitSearchOutput>() {
                                }.getType());
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, GovernmentUnitSearchOutput>, Observable<GovernmentUnitSearchOutput>>() {

                    @Override
                    public Observable<GovernmentUnitSearchOutput> call(Pair<MetaBean, GovernmentUnitSearchOutput> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                }).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * @param pair <框架协议, 业务结果>
     * @return pair.second or RxError
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        // A missing meta is reported with the fixed codes -1, -1, because there is no server code
        // or message to pass on.
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            // Only code 0 counts as success; the parsed second, even a null one, is the single
            // item emitted.
            return Observable.just(pair.second);
        } else {
            // Any other code, negative or positive, becomes an RxError whose first argument is 1,
            // carrying the server's code and message. For example, code 5 gives RxError.create(1,
            // 5, message).
            return Observable.error(RxError.create(1,
                    pair.first.getCode(), pair.first.getMessage()));
        }
    }

    /**
     * Builds a new map on every call, so each request gets its own timestamp and signature. It is
     * static, so the same headers can be built without a model instance.
     */
    public static Map<String, String> governmentHeader() {
        Map<String, String> header = new HashMap<>();
        // Seconds, not milliseconds: the integer division truncates, e.g. 1234567 ms gives 1234.
        long timeStamp = System.currentTimeMillis() / 1000;
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        // The signed input is the user id followed directly by the seconds value with no
        // separator, e.g. user id abc at second 1234 gives abc1234.
        String signature = userId + String.valueOf(timeStamp);

        StringBuilder strJson = new StringBuilder();
        // The MD5 hex digest is lowercased, and the timestamp and user id headers carry exactly
        // the two values that were hashed.
        String strSignature = EncryptUtil.getMD5String(signature).toLowerCase();
        String strTimestamp = String.valueOf(timeStamp);
        header.put("signature", strSignature);
        header.put("timestamp", strTimestamp);
        header.put("X-Toon-User-ID", userId);
        // Accept-Encoding and Accept are fixed; from one call to the next for the same user, only
        // signature and timestamp change.
        header.put("Accept-Encoding", "gzip");
        header.put("Accept", "application/json");

        String TYPE = "android";
        // X-Toon-User-Agent is a comma-separated list of key:value pairs with no spaces and no
        // trailing comma, e.g.
        // platform:android,deviceId:d1,appVersion:x,platformVersion:23,toonType:t.
        strJson.append("platform:").append(TYPE).append(",");
        strJson.append("deviceId:").append(SharedPreferencesUtil.getInstance().getDeviceId()).append(",");
        String version = SysUtils.getVersion(AppContextUtils.getAppContext());
        strJson.append("appVersion:").append(version).append(",");
        // platformVersion is the Android API level from SDK_INT, e.g. 23, not the release name.
        int versionCode = Build.VERSION.SDK_INT;
        String platformVersion = String.valueOf(versionCode);
        strJson.append("platformVersion:").append(platformVersion).append(",");
        // toonType comes last and is the only pair with no comma after it, so a pair appended
        // later needs a comma added here first.
        strJson.append("toonType:").append(ToonMetaData.TOON_APP_TYPE);

        header.put("X-Toon-User-Agent", strJson.toString());

        return header;
    }


}

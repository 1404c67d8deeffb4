/*
 * Maps toon URIs and in-app module/path requests onto AndroidRouter calls, using a protocol table
 * read from toon_protocol.xml on the first getInstance. A URI host or module name selects a
 * Module, and findPath picks one of its paths by name and by the URL params that path declares.
 * callMethod may then start asynchronous lookups that turn card or group numbers into ids, and
 * callRouter applies defaults and renames before routing. The singleton's flagId, transformData
 * and requestCount carry state between these calls, and errors go to LocalServer as JSON addressed
 * by flagId.
 */
package com.syvero.toon.jump;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Xml;

import com.syvero.mwap.R;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.jump.bean.Module;
import com.syvero.toon.jump.utils.JumpHelper;
import com.syvero.toon.jump.utils.UriParams;
import com.syvero.toon.mwap.browserhttpserver.server.LocalServer;
import com.syvero.toon.router.CardModuleRouterMwap;
import com.syvero.toon.router.CompanyModuleRouterMwap;
import com.syvero.toon.router.GroupModuleRouterMwap;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solvotec.logger.log.ToonLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RouterEngineNew {
    private static final String ISOPEN_PARAMS_PATH_FLAG = "isOpenParamsFlag";//是否开启参数路径服务的xml标识
    private static final int CARD_NUM = 1;           //名片号type
    private static final int GROUP_NUM = 2;          //群号type
    /**
     * Latest flagId read by open, overwritten on every open call even when the URI has none;
     * sendErrorInfo addresses its messages with it.
     */
    private String flagId;

    private static RouterEngineNew sEngine = null;

    /**
     * True while card or group number lookups are pending, which stops callMethod from routing at
     * once; it is cleared when requestCount falls back to 0.
     */
    private boolean transformData;
    /**
     * Lookups in flight: incremented when a lookup starts, decremented on its success or final
     * failure.
     */
    private int requestCount = 0;

    /**
     * Protocol table filled from the XML, keyed by lower-cased module name; open matches the
     * lower-cased URI host against these keys.
     */
    private static Map<String, Module> moduleHashMap = new HashMap<>();
    /**
     * Holds the Rx subscriptions of the org and staff card lookups; it is created together with
     * the singleton.
     */
    private static CompositeSubscription mSubscription;

    /**
     * Lazily creates the singleton; the XML is parsed only on that first creation and only while
     * the table is still empty.
     */
    public static RouterEngineNew getInstance() {
        if (sEngine == null) {
            sEngine = new RouterEngineNew();
            mSubscription = new CompositeSubscription();
            //解析xml
            if (moduleHashMap.isEmpty()) {
                parseProtocolXml();
            }
        }
        return sEngine;
    }

    /**
     * Walks the XML with a pull parser. A module start tag with a name begins a new Module, each
     * path tag is added to the current module, and each params tag is added to the most recent
     * path. The module is stored when its end tag is seen. Any exception stops parsing and keeps
     * the modules stored so far.
     */
    private static void parseProtocolXml() {
        InputStream inStream = null;
        try {
            inStream = AppContextUtils.getAppContext().getAssets().open("toon_protocol.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inStream, "utf-8");
            //产生第一个事件
            int eventType = parser.getEventType();
            //判断事件类型，当前事件不等于文档结束事件
            Module module = null;
            Module.Path path = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for events without a tag, which is why the comparisons below put
                // the literal first.
                String tagName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // The name attribute is read on every start tag, but only a module tag
                        // with a non-empty name starts a new Module.
                        String moduleName = parser.getAttributeValue(null, "name");
                        if ("module".equals(tagName) && !TextUtils.isEmpty(moduleName)) {
                            module = new Module(moduleName.toLowerCase(Locale.US));
                        }

                        String name = parser.getAttributeValue(null, "name");
                        String scheme = parser.getAttributeValue(null, "scheme");
                        String host = parser.getAttributeValue(null, "host");
                        String routerPath = parser.getAttributeValue(null, "routerPath");

                        if ("path".equals(tagName)) {
                            // Name, scheme, host and routerPath are lower-cased with Locale.US, so
                            // the lower-cased URI host and path from open can match them.
                            path = module
                                    .new Path(name.toLowerCase(Locale.US), scheme.toLowerCase(Locale.US), host.toLowerCase(Locale.US), routerPath.toLowerCase(Locale.US));
                            // isFinish is optional; without it the Path keeps whatever default it
                            // was built with.
                            String isFinish = parser.getAttributeValue(null, "isFinish");
                            if (isFinish != null) {
                                path.setCanFinish(Boolean.parseBoolean(isFinish));
                            }

                            // When this flag is true, the two-argument findPath may return this
                            // path as a fallback for a request whose URL params match no declared
                            // set.
                            String strvalue = parser.getAttributeValue(null, ISOPEN_PARAMS_PATH_FLAG);
                            if (!TextUtils.isEmpty(strvalue)) {
                                path.setOpenParamsFlag(Boolean.parseBoolean(strvalue));
                            }
                            module.addPath(path);
                        }

                        name = null;
                        if ("params".equals(tagName)) {
                            name = parser.getAttributeValue(null, "name");
                            // Without a cardType attribute the value stays -2, which equals
                            // neither CARD_NUM nor GROUP_NUM, so callMethod never starts a lookup
                            // for this param.
                            int cardType = -2;
                            if (parser.getAttributeValue(null, "cardType") != null) {
                                cardType = Integer.parseInt(parser.getAttributeValue(null, "cardType"));
                            }
                            String value = null;
                            if (parser.getAttributeValue(null, "value") != null) {
                                value = parser.getAttributeValue(null, "value");
                            }
                            String realName = null;
                            if (parser.getAttributeValue(null, "realName") != null) {
                                realName = parser.getAttributeValue(null, "realName");
                            }
                            boolean isRequare = false;
                            if (parser.getAttributeValue(null, "isRequare") != null) {
                                // Boolean.parseBoolean gives true only for the text "true" in any
                                // letter case; everything else reads as false.
                                isRequare = Boolean.parseBoolean(parser.getAttributeValue(null, "isRequare"));
                            }
                            // The Params carries the param name, realName (the key callRouter
                            // moves the value to), cardType, default value and required flag, and
                            // it belongs to the most recently declared path.
                            path.putParams(Objects.requireNonNull(path).new Params(name, realName, cardType, value, isRequare));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // 判断如果结束标签是module
                        if ("module".equals(tagName)) {
                            // Stored under its lower-cased name; a later module with the same name
                            // replaces the earlier one in the HashMap.
                            moduleHashMap.put(module.getModuleName(), module);
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * URL地址跳转
     *
     * @param act    上下文
     * @param urlStr 跳转参数
     * @param isOpen 是否真正打开
     */
    public int openUri(Activity act, String urlStr, boolean isOpen) {
        // Return codes: 1 means the URL can be opened or was opened through the table, -1 means it
        // was rejected or was handed to JumpHelper.
        if (TextUtils.isEmpty(urlStr)) {
            ToonLog.log_d(RouterEngineNew.class.getName(), "url is empty!");
            return -1;
        }
        ToonLog.log_d(RouterEngineNew.class.getName(), "url:" + urlStr);
        Uri uri = null;
        try {
            urlStr = URLDecoder.decode(urlStr, "utf-8");
            uri = Uri.parse(urlStr);

            // URLs that JumpHelper recognises skip the module table and go to jumpToongine; with
            // isOpen false the method only reports 1.
            if (JumpHelper.isSpecificToon(urlStr)) {
                if (isOpen) {
                    JumpHelper.jumpToongine(act, urlStr);
                    return -1;
                } else {
                    return 1;
                }
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // If decoding fails, uri stays null and the method ends with -1.
            e.printStackTrace();
        }

        if (uri != null) {
            return open(act, uri, isOpen);
        }

        return -1;
    }


    /**
     * 工程内部调用
     *
     * @param act
     * @param modulename
     * @param path
     * @param params
     */
    public void openWithParams(Activity act, String modulename, String path, HashMap<String, Object> params) {
        // Unlike open, the module name and path are used exactly as passed, while the table keys
        // and path names are lower case. Failures here are only logged and not sent to
        // LocalServer.
        UriParams cParams = new UriParams(params);
        Module.Path realPath = null;
        if (moduleHashMap.get(modulename) == null) {
            ToonLog.log_d(RouterEngineNew.class.getName(), act.getResources().getString(R.string.no_find_module));
        } else {
            realPath = findPath(moduleHashMap.get(modulename).getPathHashMap(), path, cParams.params);
            if (realPath == null) {
                ToonLog.log_d(RouterEngineNew.class.getName(), act.getResources().getString(R.string.no_find_path));
            } else {
                callMethod(act, realPath, cParams);
            }

        }
    }

    /**
     * @param act    上下文
     * @param uri    路由
     * @param isOpen 是否真正打开，false时只检查能否打开
     */
    public int open(final Activity act, final Uri uri, boolean isOpen) {
        // The scheme comparison is case-sensitive, so only the exact text toon passes.
        if (uri.getScheme() == null || !uri.getScheme().equals("toon")) {
            ToonLog.log_d(RouterEngineNew.class.getName(), act.getResources().getString(R.string.error_scheme));
            return -1;
        } else {
            final UriParams cParams = new UriParams(uri);
            // The cache in RouterCachePool is updated only with a non-empty flagId, but the field
            // itself is overwritten either way.
            flagId = cParams.getString("flagId");
            if (!TextUtils.isEmpty(flagId)){
                RouterCachePool.putFlagId(flagId);
            }
            String host = uri.getHost();
            String path;

            // Lower-cased to match the module keys built from the XML.
            host = host.toLowerCase(Locale.US);
            if (TextUtils.isEmpty(host)) {
                ToonLog.log_d(RouterEngineNew.class.getName(), act.getResources().getString(R.string.no_host_info));
                sendErrorInfo(act, act.getResources().getString(R.string.no_host));
                return -1;
            } else {
                path = uri.getPath();
                path = path.toLowerCase(Locale.US);
                Module.Path realPath;

                if (TextUtils.equals(path, "/default")) {
                    path = "";
                }
                if (moduleHashMap.get(host) == null) {
                    ToonLog.log_d(RouterEngineNew.class.getName(), act.getResources().getString(R.string.no_find_module));
                    sendErrorInfo(act, act.getResources().getString(R.string.no_find_host));
                    return -1;
                } else {
                    realPath = findPath(moduleHashMap.get(host).getPathHashMap(), path, cParams.params);
                    if (realPath == null) {
                        ToonLog.log_d(RouterEngineNew.class.getName(), act.getResources().getString(R.string.no_find_path));
                        sendErrorInfo(act, act.getResources().getString(R.string.no_find_readPath));
                        return -1;
                    } else {
                        // With isOpen false the call is only a check: a resolvable path returns 1
                        // and nothing is routed.
                        if (!isOpen) {
                            return 1;
                        } else {
                            callMethod(act, realPath, cParams);
                            return 1;
                        }
                    }
                }
            }
        }
    }

    //先把名片号、群号转换成id，再调用路由
    private void callMethod(Activity act, Module.Path realPath, UriParams cParams) {
        // A param starts a lookup only when its incoming value is present and its cardType is a
        // card or group number. String.valueOf turns a missing entry into the text "null", so both
        // an empty string and "null" count as absent.
        Set<Entry<String, Module.Path.Params>> paramsEntries = realPath.getParamsHashMap().entrySet();
        for (Entry<String, Module.Path.Params> paramsEntry : paramsEntries) {
            if (!TextUtils.isEmpty(String.valueOf(cParams.params.get(paramsEntry.getValue().getParamsName())))
                    && !String.valueOf(cParams.params.get(paramsEntry.getValue().getParamsName())).equals("null")) {
                if (paramsEntry.getValue().getCardType() == CARD_NUM) {
                    // Setting the flag before the lookup keeps the check after the loop from
                    // routing now; the callback that brings requestCount to 0 routes instead.
                    transformData = true;
                    getFeedIdByCardNum(CARD_NUM, cParams.params, paramsEntry.getValue().getParamsName(), act, paramsEntries, cParams, realPath);
                } else if (paramsEntry.getValue().getCardType() == GROUP_NUM) {
                    transformData = true;
                    getFeedIdByCardNum(GROUP_NUM, cParams.params, paramsEntry.getValue().getParamsName(), act, paramsEntries, cParams, realPath);
                }
            }
        }
        // When no lookup was started, routing happens synchronously here.
        if (!transformData) {
            callRouter(act, paramsEntries, cParams, realPath);
        }
    }

    /**
     * 使用路由框架跳转
     *
     * @param act
     * @param paramsEntries
     * @param cParams
     * @param realPath
     */
    private void callRouter(final Activity act, Set<Entry<String, Module.Path.Params>> paramsEntries, UriParams cParams, Module.Path realPath) {
        // For each declared param, its XML default is filled in when the request lacks a value. If
        // a realName is set and a value exists, the value is then moved to that key. For example,
        // with name cardNo, realName feedId and incoming cardNo=123, the map ends with feedId=123
        // and no cardNo.
        for (Entry<String, Module.Path.Params> paramsEntry : paramsEntries) {
            if (!TextUtils.isEmpty(String.valueOf(paramsEntry.getValue().getValue()))
                    && (TextUtils.isEmpty(String.valueOf(cParams.params.get(paramsEntry.getValue().getParamsName())))
                    || TextUtils.equals(String.valueOf(cParams.params.get(paramsEntry.getValue().getParamsName())), "null"))) {
                cParams.params.put(paramsEntry.getValue().getParamsName(), paramsEntry.getValue().getValue());
            }

            if (!TextUtils.isEmpty(paramsEntry.getValue().getRealName())
                    && (!TextUtils.isEmpty(String.valueOf(cParams.params.get(paramsEntry.getValue().getParamsName())))
                    && !String.valueOf(cParams.params.get(paramsEntry.getValue().getParamsName())).equals("null"))) {
                cParams.params.put(paramsEntry.getValue().getRealName(), cParams.params.get(paramsEntry.getValue().getParamsName()));
                cParams.params.remove(paramsEntry.getValue().getParamsName());
            }
        }
        final String scheme = realPath.getScheme();
        final String host = realPath.getHost();
        final String routerPath = realPath.getRouterPath();
        // The Activity is put under both the activity and context keys, so the router target can
        // read it under either name.
        cParams.params.put("activity", act);
        cParams.params.put("context", act);
        // Only failure is handled here: the Reject callback logs the target and sends a params
        // error to LocalServer.
        AndroidRouter.open(scheme, host, routerPath, cParams.params).call(new Reject() {
            @Override
            public void call(Exception e) {
                ToonLog.log_i("mwap", "error：scheme==" + scheme + "==host==" + host + "==path==" + routerPath);
                sendErrorInfo(act, act.getResources().getString(R.string.params_error));
            }
        });
    }


    /**
     * 根据path找到准确的地址。
     * 全路径下或者最短路径
     *
     * @param pathMap
     * @param path
     * @param urlParamMap
     * @return
     */
    private Module.Path findPath(List<Module.Path> pathMap, String path, Map<String, Object> urlParamMap) {
        // A path qualifies when its name equals path and its declared params cover every URL param
        // key. The first match sets leng, and a later match replaces it when leng is still 0 or it
        // declares fewer params. For example, with URL keys {a} and candidates declaring {a,b,c}
        // then {a,b}, leng goes 3 then 2 and the second path is returned.
        int leng = 0;
        Module.Path realPath = null;
        for (int i = 0; i < pathMap.size(); i++) {
            if (pathMap.get(i).getPathName().equals(path)
                    && isInclude(pathMap.get(i).getParamsHashMap(), urlParamMap)) {
                //如果匹配到多个字段。
                if (leng == 0) {
                    leng = pathMap.get(i).getParamsHashMap().size();
                    realPath = pathMap.get(i);
                    continue;
                }
                if (pathMap.get(i).getParamsHashMap().size() < leng) {
                    leng = pathMap.get(i).getParamsHashMap().size();
                    realPath = pathMap.get(i);
                }
            }
        }
        //通过模块指定的开启参数服务找到path
        if (realPath == null) {
            // With no param match, fall back to the first same-named path that has
            // isOpenParamsFlag set; that fallback ignores the URL params.
            realPath = findPath(pathMap, path);
        }
        return realPath;
    }


    /**
     * 找到通过模块指定的开启参数服务找到path
     *
     * @param pathMap
     * @param path
     * @return
     */
    private Module.Path findPath(List<Module.Path> pathMap, String path) {
        // Scans in list order and returns the first flagged path with that name, or null if none
        // has it.
        int size = pathMap.size();
        Module.Path temp,curPath = null;
        //找到参数检查模糊匹配的路径
        for (int i = 0; i < size; i++) {
            temp = pathMap.get(i);
            if (temp.isOpenParamsFlag() && temp.getPathName().equals(path)) {
                curPath = temp;
                break;
            }
        }
        return curPath;
    }


    /**
     * True when every URL param key is declared for the path. Extra declared params are allowed,
     * and an empty URL map always passes.
     */
    private static boolean isInclude(HashMap<String, Module.Path.Params> xmlParamMap, Map<String, Object> urlParamMap) {
        boolean isPass = true;
        Set<Entry<String, Object>> urlParamEntries = urlParamMap.entrySet();
        for (Entry<String, Object> urlParamEntry : urlParamEntries) {
            if (!xmlParamMap.containsKey(urlParamEntry.getKey())) {
                return false;
            }
        }
        return isPass;
    }

    /**
     * Each started lookup increments requestCount, and each success or failure decrements it. The
     * route is opened only on the success that brings the count back to 0.
     */
    private void getFeedIdByCardNum(final int cardType, final Map<String, Object> params, final String paramName, final Activity act, final Set<Entry<String, Module.Path.Params>> paramsEntries, final UriParams cParams, final Module.Path realPath) {
        // The value is cast to String; its first letter decides which lookup runs for card
        // numbers.
        final String cardNum = (String) params.get(paramName);
        switch (cardType) {
            case CARD_NUM:
                ++requestCount;
                // Prefix c uses the card lookup, o the org-card list and s the staff-card list;
                // any other number tries card, then staff, then org.
                if (cardNum.startsWith("c")) {
                    CardModuleRouterMwap cardModuleRouter = new CardModuleRouterMwap();
                    cardModuleRouter.getFeedIdByCardNo(cardNum, new ToonModelListener<String>() {
                        @Override
                        public void onSuccess(MetaBean meta, String data) {
                            --requestCount;
                            // The looked-up id replaces the number under the same param name, so
                            // callRouter later sees the id, still under that name or its realName.
                            params.put(paramName, data);
                            if (requestCount == 0) {
                                transformData = false;
                                callRouter(act, paramsEntries, cParams, realPath);
                            }
                        }

                        @Override
                        public void onFail(int code) {
                            lookupFailed(act);
                        }
                    });
                } else if (cardNum.startsWith("o")) {
                    CompanyModuleRouterMwap companyModuleRouterMwap = new CompanyModuleRouterMwap();
                    Subscription subscription = companyModuleRouterMwap.getListOrgCardByCardNoList(cardNum).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<OrgCardEntity>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            lookupFailed(act);
                        }

                        @Override
                        public void onNext(List<OrgCardEntity> orgCardEntity) {
                            if (orgCardEntity == null || orgCardEntity.isEmpty()) {
                                lookupFailed(act);
                                return;
                            }
                            --requestCount;
                            // This takes the first entry's feedId; an empty list is reported as a
                            // failure.
                            params.put(paramName, orgCardEntity.get(0).getFeedId());
                            if (requestCount == 0) {
                                transformData = false;
                                callRouter(act, paramsEntries, cParams, realPath);
                            }
                        }
                    });
                    // Kept in the shared CompositeSubscription alongside the other lookups'
                    // subscriptions.
                    mSubscription.add(subscription);
                } else if (cardNum.startsWith("s")) {
                    CompanyModuleRouterMwap companyModuleRouterMwap = new CompanyModuleRouterMwap();
                    Subscription subscription =companyModuleRouterMwap.getListStaffCardByCardNoList(cardNum).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<StaffCardEntity>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            lookupFailed(act);
                        }

                        @Override
                        public void onNext(List<StaffCardEntity> staffCardEntity) {
                            if (staffCardEntity == null || staffCardEntity.isEmpty()) {
                                lookupFailed(act);
                                return;
                            }
                            --requestCount;
                            params.put(paramName, staffCardEntity.get(0).getFeedId());
                            if (requestCount == 0) {
                                transformData = false;
                                callRouter(act, paramsEntries, cParams, realPath);
                            }
                        }
                    });
                    mSubscription.add(subscription);
                } else {
                    CardModuleRouterMwap cardModuleRouter = new CardModuleRouterMwap();
                    cardModuleRouter.getFeedIdByCardNo(cardNum, new ToonModelListener<String>() {
                        @Override
                        public void onSuccess(MetaBean meta, String data) {
                            --requestCount;
                            params.put(paramName, data);
                            if (requestCount == 0) {
                                transformData = false;
                                callRouter(act, paramsEntries, cParams, realPath);
                            }
                        }

                        @Override
                        public void onFail(int code) {

                            // The card lookup failed, so the staff-card list is tried next without
                            // touching requestCount, because the request is still pending.
                            CompanyModuleRouterMwap companyModuleRouterMwap = new CompanyModuleRouterMwap();
                            Subscription subscription = companyModuleRouterMwap.getListStaffCardByCardNoList(cardNum).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<StaffCardEntity>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Staff lookup errored, so the org-card list is the last
                                    // attempt; only its failure reaches lookupFailed.
                                    CompanyModuleRouterMwap companyModuleRouterMwap = new CompanyModuleRouterMwap();
                                    Subscription subscription = companyModuleRouterMwap.getListOrgCardByCardNoList(cardNum).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<OrgCardEntity>>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            lookupFailed(act);
                                        }

                                        @Override
                                        public void onNext(List<OrgCardEntity> orgCardEntity) {
                                            if (orgCardEntity == null || orgCardEntity.isEmpty()) {
                                                lookupFailed(act);
                                                return;
                                            }
                                            --requestCount;
                                            params.put(paramName, orgCardEntity.get(0).getFeedId());
                                            if (requestCount == 0) {
                                                transformData = false;
                                                callRouter(act, paramsEntries, cParams, realPath);
                                            }

                                        }
                                    });
                                    mSubscription.add(subscription);
                                }

                                @Override
                                public void onNext(List<StaffCardEntity> staffCardEntity) {
                                    --requestCount;
                                    // The first staff entry's feedId replaces the number, as in
                                    // the org branches.
                                    params.put(paramName, staffCardEntity.get(0).getFeedId());
                                    if (requestCount == 0) {
                                        transformData = false;
                                        callRouter(act, paramsEntries, cParams, realPath);
                                    }

                                }
                            });
                            mSubscription.add(subscription);
                        }
                    });
                }
                break;
            case GROUP_NUM:
                // Group numbers use their own lookup, which yields a group id and counts toward
                // requestCount like the card lookups.
                ++requestCount;
                GroupModuleRouterMwap groupProvider = new GroupModuleRouterMwap();
                groupProvider.getGroupIdByGroupNo(cardNum, new ToonModelListener<String>() {
                    @Override
                    public void onSuccess(MetaBean meta, String data) {
                        --requestCount;
                        params.put(paramName, data);
                        if (requestCount == 0) {
                            transformData = false;
                            callRouter(act, paramsEntries, cParams, realPath);
                        }
                    }

                    @Override
                    public void onFail(int code) {
                        lookupFailed(act);
                    }
                });
                break;
                default:
                    break;
        }
    }

    /**
     * Counts a failed lookup as finished and clears transformData once none remain, but never
     * routes; each failure sends its own params error.
     */
    private void lookupFailed(Activity act) {
        --requestCount;
        if (requestCount == 0) {
            transformData = false;
        }
        sendErrorInfo(act, act.getResources().getString(R.string.params_error));
    }

    /**
     * Builds a one-entry JSON object keyed by the mwap_toon_error string and sends it to
     * LocalServer under the current flagId; any exception, including from JSON or resources, is
     * only printed.
     */
    private void sendErrorInfo(Activity act, String info) {

        try {
            JSONObject obj = new JSONObject();
            obj.put(act.getResources().getString(R.string.mwap_toon_error), info);
            LocalServer.getInstance().send(flagId, obj);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}

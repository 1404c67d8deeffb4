/*
 * Resolves the server addresses the app talks to, in two steps. getBasicRouterIps fetches a basic
 * router list and registers its IPs as the "app.syvero.com" group in IPGroupMgr. getDomainRouter
 * then asks that group for the full domain map, and parseDomain turns it into one IP group per
 * domain. Both responses are cached in SharedPreferencesUtil, and the cache is parsed whenever a
 * request fails. Progress is kept in the shared static mStatus and announced to every registered
 * RouterPrepareListener from ThreadPool threads.
 */
package com.syvero.network.common;

import android.text.TextUtils;

import com.syvero.customization.ToonConfigs;
import com.syvero.network.common.bean.TNPVersionForm;
import com.syvero.toon.bean.rxevent.RouterEvent;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.log.TNLLogger;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RouterManager {
    /**
     * Volatile because it is written on ThreadPool threads and read by getStatus and
     * addRouterListener from any thread.
     */
    private volatile static Status mStatus = Status.Init;
    /**
     * A concurrent queue lets listeners be added or removed while a pool thread is iterating it to
     * notify them.
     */
    private static ConcurrentLinkedQueue<RouterPrepareListener> mListener = new ConcurrentLinkedQueue<>();

    public static Status getStatus() {
        return mStatus;
    }

    public static void addRouterListener(RouterPrepareListener listener) {
        // A listener added after routing is ready gets onSuccess at once; it is still queued, so a
        // later parseDomain run notifies it again.
        if (mStatus == Status.Ok) {
            listener.onSuccess();
        }
        // Duplicates are ignored, so one listener is notified once per event.
        if (listener != null && !mListener.contains(listener)) {
            mListener.add(listener);
        }
    }

    public static void removeRouterListener(RouterPrepareListener listener) {
        if (listener != null && mListener.contains(listener)) {
            mListener.remove(listener);
        }
    }

    /**
     * Get basic router ips.
     */
    public static void getBasicRouterIps() {
        // Empty by default, so a missing or unreadable config entry falls through to the
        // manifest-based URL below.
        String baseUrl = "";
        try {
            baseUrl = ToonConfigs.getInstance().getString("base_router_url", "");
        } catch (Exception e) {

        }
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = AppContextUtils.getStringMetaData("toon_router_domain");
            // The fallback is the manifest's toon_router_domain value followed by the fixed basic
            // router path.
            baseUrl = baseUrl + "/user/router/basicRouter";
        }
        // Stays Getting until parseDomain or the failure path below sets Ok or Failed.
        mStatus = Status.Getting;
        ToonServiceProxy.getInstance().addGetStringRequest("", baseUrl,
                new CallBackStringWrapper<JSONObject>(new ToonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(MetaBean meta, JSONObject data) {
                        // Caching, parsing and the follow-up request run on ThreadPool rather than
                        // on the thread that delivers the callback.
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                //Save router info and parse the data
                                SharedPreferencesUtil.getInstance().putRouterServer(data.toString());
                                parseBasicRouter(data.toString());
                                // Must follow parseBasicRouter, because the domain request
                                // addresses the "app.syvero.com" group that parseBasicRouter has
                                // just registered.
                                getDomainRouter();
                                TNLLogger.setUrl(AppContextUtils.getAppContext(), IPGroupMgr.getInstance().getIPByDomain("da.syswin.com"));
                            }
                        });
                    }

                    @Override
                    public void onFail(int code) {
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The last cached basic router response is reused; only when
                                // nothing was ever cached does routing end as Failed, with every
                                // listener told.
                                String lastRouter = SharedPreferencesUtil.getInstance().getRouterServer();
                                if (lastRouter == null || lastRouter.length() == 0) {
                                    mStatus = Status.Failed;
                                    for (RouterPrepareListener listener : mListener) {
                                        listener.onFailed();
                                    }
                                } else {
                                    parseBasicRouter(lastRouter);
                                    getDomainRouter();
                                }
                            }
                        });
                    }
                }) {

            // Non-null data is cast to JSONObject and passed on as success; null data is reported
            // as a failure with code 0.
            @Override
            public void callBackSuccess(MetaBean meta, Object data) {
                if (getCallback() == null || data == null) {
                    getCallback().onFail(0);
                } else {
                    getCallback().onSuccess(meta, (JSONObject) data);
                }
            }
        }, null);
    }

    private static void parseBasicRouter(String json) {
        try {
            JSONObject object = new JSONObject(json);
            JSONArray basicRouter = object.optJSONArray("basicRouter");
            if (basicRouter != null && basicRouter.length() > 0) {
                JSONArray jsonArray = basicRouter.getJSONObject(0).optJSONArray("app.syvero.com");
                List<String> ipList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    ipList.add(jsonArray.optString(i));
                }
                IPGroupMgr.getInstance().addIPGroup("app.syvero.com", ipList);
            }
        } catch (Exception e) {
            ToonLog.log_d("Router", "parseBasicRouter error = " + e.getMessage());
        }
    }


    /**
     * Posts the last stored router version to "/user/router/domain" on the "app.syvero.com" group;
     * a success parses the response, and a failure parses the cached router info instead.
     */
    private static void getDomainRouter() {
        TNPVersionForm version = new TNPVersionForm();
        version.setVersion(SharedPreferencesUtil.getInstance().getRouterVersion());
        ToonServiceProxy.getInstance().addPostJsonRequest("app.syvero.com", "/user/router/domain",
                new CallBackStringWrapper<JSONObject>(new ToonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(MetaBean meta, JSONObject data) {
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                parseDomain(data.toString());
                            }
                        });

                    }

                    @Override
                    public void onFail(int code) {
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                String routerInfo = SharedPreferencesUtil.getInstance().getRouterInfo();
                                parseDomain(routerInfo);
                            }
                        });
                    }
                }) {

                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        if (getCallback() == null || data == null) {
                            getCallback().onFail(0);
                        } else {
                            getCallback().onSuccess(meta, (JSONObject) data);
                        }
                    }
                },

                version);
    }

    /**
     * Synchronized because the success and failure paths of both requests call it from pool
     * threads, and it rewrites the cache and the IP groups.
     */
    public static synchronized void parseDomain(String json) {
        try {
            JSONArray domainJArray = null;
            JSONObject temp = new JSONObject(json);
            if (temp != null) {
                domainJArray = temp.optJSONArray("domain");
                String version = temp.optString("version");
                if (!TextUtils.isEmpty(version)) {
                    SharedPreferencesUtil.getInstance().putRouterVersion(version);
                }

            }
            // If the response has no "domain" array, the cached router info is parsed instead, and
            // json is replaced so that the cache write below stores that same text again.
            if (domainJArray == null) {
                json = SharedPreferencesUtil.getInstance().getRouterInfo();
                JSONObject object = new JSONObject(json);
                domainJArray = object.optJSONArray("domain");
            }
            if (null != domainJArray) {
                SharedPreferencesUtil.getInstance().putRouterInfo(json);
                for (int i = 0; i < domainJArray.length(); i++) {
                    JSONObject object = domainJArray.getJSONObject(i);
                    @SuppressWarnings("rawtypes")
                    Iterator iter = object.keys();
                    while (iter.hasNext()) {
                        String key = (String) iter.next();
                        List<String> ipList = JsonArray2List(object.getJSONArray(key));
                        IPGroupMgr.getInstance().addIPGroup(key, ipList);
                    }
                }
                String dataUrl = IPGroupMgr.getInstance().getIPByDomain("da.syswin.com");
                if (!TextUtils.isEmpty(dataUrl)) {
                    TNLLogger.setUrl(AppContextUtils.getAppContext(), IPGroupMgr.getInstance().getIPByDomain("da.syswin.com"));
                }
                RxBus.getInstance().send(new RouterEvent(0));
            }
            // Ok is set even when neither the response nor the cache had a domain array; only a
            // JSONException ends in Failed.
            mStatus = Status.Ok;
            for (RouterPrepareListener listener : mListener) {
                listener.onSuccess();
            }
        } catch (JSONException e) {
            mStatus = Status.Failed;
            for (RouterPrepareListener listener : mListener) {
                listener.onFailed();
            }
        }
    }

    /**
     * Copies array items as strings; an item that fails stops the copy, and the items read so far
     * are returned.
     */
    private static List<String> JsonArray2List(JSONArray jsonArray) {
        List<String> list = new ArrayList<String>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    public interface RouterPrepareListener {
        public void onSuccess();

        public void onFailed();
    }

    /**
     * Init before the first fetch and Getting while it runs, then Ok or Failed as set by
     * parseDomain and the basic router failure path.
     */
    public enum Status {
        Init,
        Getting,
        Ok,
        Failed,
    }
}

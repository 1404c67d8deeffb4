/*
 * Owns one process-wide Volley request queue backed by an OkHttp client, and holds requests back
 * until the router status is Ok. enqueue routes each request by RouterManager status, and
 * checkNecess wraps requests that allow more than one retry in NecessRequestProxy, parking them in
 * the shared wait list when offline. dispatchUnHandleRequest drains that list once the router is
 * Ok, triggered either by the router listener or by a connect event from RxBus.
 */
package com.syvero.network.common;

import android.text.TextUtils;

import com.syvero.network.core.volley.DefaultRetryPolicy;
import com.syvero.network.core.volley.Request;
import com.syvero.network.core.volley.RequestQueue;
import com.syvero.network.core.volley.toolbox.OkHttpStack;
import com.syvero.network.core.volley.toolbox.Volley;
import com.syvero.toon.core.volley.toolbox.OkHttpClientManager;
import com.syvero.toon.bean.rxevent.EventNetChange;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.ListIterator;

import okhttp3.OkHttpClient;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CoreService {

    private static final String TAG = CoreService.class.getSimpleName();

    public static final String RETRY_POLICY = "RetryPolicy";
    public static final String TIMEOUT = "timeout";

    private static final int TIME_OUT = 10 * 1000;//10秒
    private static final int ONE_MINUTE = 60 * 1000;//60秒

    /**
     * Queue, client and wait list are static, so every CoreService instance shares them.
     */
    private static volatile RequestQueue sQueue = null;
    private static volatile OkHttpClient sClient = null;
    private static ArrayList<Request> sWaitRequestList = new ArrayList<>();

    protected CoreService() {

        // Every instance subscribes on its own; on a connect event with router status Ok each one
        // calls dispatchUnHandleRequest, and only the first finds anything to send because the
        // list is cleared.
        RxBus.getInstance().toObservable(EventNetChange.class)
                .observeOn(Schedulers.computation())
                .subscribe(new Action1<EventNetChange>() {
                    @Override
                    public void call(EventNetChange eventNetChange) {
                        if (eventNetChange.isConnect) {
                            if (RouterManager.Status.Ok == RouterManager.getStatus()) {
                                dispatchUnHandleRequest();
                            }
                        }
                    }
                });
    }

    /**
     * 获取请求队列
     */
    protected static RequestQueue obtainQueue() {
        // Double-checked locking on the volatile field creates the client and queue once; sClient
        // is assigned before sQueue, so a non-null queue implies a client.
        if (sQueue == null) {
            synchronized (CoreService.class) {
                if (sQueue == null) {
                    sClient = OkHttpClientManager.getCertificatesClient();
                    sQueue = Volley.newRequestQueue(AppContextUtils.getAppContext(), new OkHttpStack(sClient), new ToonNetworkLog());
                }
            }
        }
        return sQueue;
    }

    /**
     * 将请求加入队列
     */
    protected synchronized void enqueue(Request request) {
        RouterManager.Status status = RouterManager.getStatus();
        // The listener is registered on every enqueue while the router is not Ok, and it removes
        // itself after the next success or failure.
        if (status!=RouterManager.Status.Ok) {
            RouterManager.addRouterListener(mRouterPrepareListener);
        }
        String url = request.getUrl();
        switch (status) {
            // Requests to the router endpoints themselves go straight to the queue; everything
            // else is checked by checkNecess, and a Failed status also starts a new router pull.
            case Init:
            case Getting:
            case Failed:
                //路由拉取没有成功,继续拉取
                if (url.contains("/user/router/domain") ||
                        url.contains("/user/router/basicRouter")) {//放行，让request自己执行
                    ToonLog.log_d(TAG, "start pull Router :" + url);
                    obtainQueue().add(request);
                } else {
                    //这里封装下，这里的proxy会存住request的二次引用
                    Request checkedRequest = checkNecess(request);
                    // A null result means checkNecess has already parked the request in the wait
                    // list.
                    if (checkedRequest == null) break;
                    boolean netAvailble = NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext());
                    if (netAvailble) {
                        ToonLog.log_d("sWaitRequestList", "add url is " + request.getUrl());
                        sWaitRequestList.add(request);
                    } else {
                        obtainQueue().add(checkedRequest);
                    }

                    if (status == RouterManager.Status.Failed) {
                        ToonLog.log_d(TAG, "status eq Failed repull router.");
                        RouterManager.getBasicRouterIps();
                    }
                }
                break;
            case Ok:
                Request newRequest = checkNecess(request);
                if (newRequest != null) {
                    obtainQueue().add(newRequest);
                }
                break;
        }
    }

    /**
     * Only requests whose retry policy allows more than one retry are wrapped, and the proxy gets
     * the queue and the wait list. When offline, the proxy is added to the wait list and null is
     * returned. For example, a policy from getRetryPolicy("3") is wrapped but the default from
     * getRetryPolicy() is not. The cast requires every request to carry a DefaultRetryPolicy.
     */
    private Request checkNecess(Request request) {
        boolean netAvailble;
        DefaultRetryPolicy dp = (DefaultRetryPolicy) request.getRetryPolicy();
        if (dp.getMaxNumRetries() > 1) {
            netAvailble = NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext());
            request = new NecessRequestProxy(request, obtainQueue(), sWaitRequestList);
            if (!netAvailble) {
                sWaitRequestList.add(request);
                request = null;
            }
        }
        return request;
    }

    /**
     * 当路由请求成功后，执行等待的请求
     */
    private synchronized void dispatchUnHandleRequest() {
        // Runs only when the router is Ok; requests with an empty URL are skipped yet still
        // removed, since the whole list is cleared after the loop.
        if (sWaitRequestList.size() > 0 && RouterManager.getStatus() == RouterManager.Status.Ok) {
            for (Request request : sWaitRequestList) {
                if (TextUtils.isEmpty(request.getUrl())) {
                    ToonLog.log_e(TAG, "the request url is empty,skip this request.");
                    continue;
                }
                ToonLog.log_d("sWaitRequestList", "execute url is " + request.getUrl());
                obtainQueue().add(request);
            }
            sWaitRequestList.clear();
        }
    }

    /**
     * sClient is only set inside obtainQueue, so the queue is built first when needed.
     */
    OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            obtainQueue();
        }
        return sClient;
    }

    /**
     * 获取请求的重试机制
     * @param params 第一位重试次数，第二位超时时间
     */
    protected DefaultRetryPolicy getRetryPolicy(String... params) {
        // Worked cases: no arguments give 1 retry with 10 s on Wi-Fi or 20 s otherwise; ("0")
        // gives -1 retries and 60 s; ("2", "5000") gives 2 retries and 5 s. Non-numeric strings
        // make Integer.parseInt throw NumberFormatException.
        int retryCount = 1;
        int timeOut = -1;
        if (params != null) {
            if (params.length > 0 && params[0] != null) {
                retryCount = Integer.parseInt(params[0]);
            }
            if (params.length > 1 && params[1] != null) {
                timeOut = Integer.parseInt(params[1]);
            }
        }
        DefaultRetryPolicy retryPolicy;
        if (retryCount < 1) {
            int time = timeOut >0 ? timeOut: ONE_MINUTE;
            // A count below 1 becomes -1 retries, and the Wi-Fi check is skipped.
            retryPolicy = new DefaultRetryPolicy(time, -1, 1f);
        } else {
            int default_timeout = TIME_OUT;//10秒
            if (!NetWorkUtils.isWifi(AppContextUtils.getAppContext())) {
                default_timeout *= 2;//非WiFi下请求延时放宽至20秒
            }
            if (timeOut > 0) default_timeout = timeOut;
            retryPolicy = new DefaultRetryPolicy(default_timeout, retryCount, 1f);
        }
        return retryPolicy;
    }

    public void cancelRequest(Object tag) {
        if (tag != null) {
            // The queue is created on demand if it does not exist yet.
            obtainQueue().cancelAll(tag);
            cancelWaitRequestList(tag);
        }
    }

    public void cancelAllRequest() {
        // Passing null clears the whole wait list, and the filter then accepts every queued
        // request.
        cancelWaitRequestList(null);
        obtainQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }

    /**
     * Tags are matched by reference with ==, not equals, and a null tag clears every waiting
     * request; the ListIterator allows removal during the walk.
     */
    private void cancelWaitRequestList(Object tag) {
        if (tag == null) {
            sWaitRequestList.clear();
        } else {
            ListIterator<Request> reqIt = sWaitRequestList.listIterator();
            while (reqIt.hasNext()) {
                if (reqIt.next().getTag() == tag) {
                    reqIt.remove();
                }
            }
        }
    }

    /**
     * Both callbacks unregister the listener, so it reacts to one router outcome per registration,
     * and only success drains the wait list.
     */
    private RouterManager.RouterPrepareListener mRouterPrepareListener = new RouterManager.RouterPrepareListener() {
        @Override
        public void onSuccess() {
            RouterManager.removeRouterListener(this);
            dispatchUnHandleRequest();
            ToonLog.log_d(TAG, "pull router succeed.");
        }

        @Override
        public void onFailed() {
            RouterManager.removeRouterListener(this);
            ToonLog.log_e(TAG, "repull router fail.");
        }
    };
}

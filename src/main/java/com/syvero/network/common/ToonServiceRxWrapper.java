/*
 * Turns the callback-based requests of the shared ToonService into RxJava 1 Observables. Each
 * public method records the caller's stack trace. When the Observable is subscribed, the method
 * issues the request through ToonService with a callback that feeds the emitter through the
 * private next overloads: a success becomes one onNext followed by onCompleted, and a failure
 * becomes an RxError. autoCancelNetRequest then tags the returned Request with its hash code and
 * registers a cancellation, so cancelling the subscription calls ToonService.cancelRequest with
 * that tag. Subscription and delivery both run on the computation scheduler.
 */
package com.syvero.network.common;

import android.support.v4.util.Pair;

import com.syvero.network.core.volley.Request;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;

import java.util.Map;

import org.json.JSONObject;

import rx.AsyncEmitter;
import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ToonServiceRxWrapper {
    /**
     * Held in a volatile field so the double-checked locking in getInstance publishes the created
     * wrapper to other threads.
     */
    private static volatile ToonServiceRxWrapper mInstance = null;

    /**
     * Set in getInstance from ToonService.getInstance() and used by every request method and by
     * the cancellation registered in autoCancelNetRequest.
     */
    private ToonService mToonService;

    public static ToonServiceRxWrapper getInstance() {
        // The first null check skips the lock once the instance exists; the second, inside the
        // lock, stops two threads that both saw null from each creating a wrapper.
        if (mInstance == null) {
            synchronized (ToonServiceRxWrapper.class) {
                if (mInstance == null) {
                    mInstance = new ToonServiceRxWrapper();
                    mInstance.mToonService = ToonService.getInstance();
                }
            }
        }
        return mInstance;
    }


    /**
     * 封装失败与成功的回调
     */
    private <T> void next(final AsyncEmitter<T> onSubscriber, final int errorCode, final String errorMsg) {
        next(onSubscriber, null, errorCode, errorMsg);
    }

    /**
     * Success shortcut with code 0 and message "success". These values only show up if result is
     * null: a null JSONObject in addPostJsonRequestToJsonObject ends as an RxError carrying 0 and
     * "success".
     */
    private <T> void next(final AsyncEmitter<T> onSubscriber, final T result) {
        next(onSubscriber, result, 0, "success");
    }

    /**
     * Ends the stream in one of two ways. A non-null result is emitted and followed by
     * onCompleted, while a null result produces an RxError built from 2, errorCode and errorMsg.
     * The Pair-based callers always take the first branch, because the Pair itself is never null
     * even when meta or data is.
     */
    private <T> void next(final AsyncEmitter<T> onSubscriber, final T result, final int errorCode, final String errorMsg) {
        if (null != result) {
            try {
                onSubscriber.onNext(result);
            } catch (Exception e) {
                // throwOrReport rethrows fatal errors and passes any other exception thrown by a
                // downstream onNext to the emitter's onError.
                Exceptions.throwOrReport(e, onSubscriber);
            }
            onSubscriber.onCompleted();
        } else {
            Exceptions.throwOrReport(RxError.create(2, errorCode, errorMsg), onSubscriber);
        }
    }

    /**
     * Posts a JSON body with extra headers and emits the response meta and data as one Pair.
     */
    public Observable<Pair<MetaBean, Object>> addPostJsonRequestWithHeader(final String domain, final String url, final Object inputTnp, final Map<String, String> header) {
        // Captured here, on the caller's thread at call time, because the request itself is built
        // later on a computation thread whose stack would not show who asked for it.
        final StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        // fromEmitter defers the request until subscription, so each subscription sends a new
        // request. BUFFER keeps the single result if downstream has not requested it yet.
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> onSubscriber) {
                // Both onFail overloads route to the error form of next; the code-only variant
                // supplies "unknown error" as the message.
                final Request request = mToonService.addPostJsonRequestWithHeader(domain, url, new CallBackStringWrapper<JSONObject>(new ToonCallback<JSONObject>() {
                    @Override
                    public void onFail(int errorCode) {
                        next(onSubscriber, errorCode, "unknown error");
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        next(onSubscriber, errorCode, errorMsg);
                    }
                }) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        // Meta and data are paired so subscribers get both from one onNext.
                        Pair<MetaBean, Object> pair = new Pair<>(meta, data);
                        next(onSubscriber, pair);
                    }
                }, inputTnp, header);
                // The trace is attached before autoCancelNetRequest so the request carries it for
                // its whole life.
                request.setStackTraceElement(traces);
                // Registered after the request is sent, because the cancellation needs the Request
                // returned by ToonService.
                autoCancelNetRequest(request, onSubscriber);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
    }

    /**
     * Same body as addPostJsonRequest: posts inputTnp without headers and emits a meta/data Pair.
     */
    public Observable<Pair<MetaBean, Object>> addsPostJsonRequest(final String domain, final String url, final Object inputTnp) {
        final StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> onSubscriber) {
                final Request request = mToonService.addPostJsonRequest(domain, url, new CallBackStringWrapper<JSONObject>(new ToonCallback<JSONObject>() {
                    @Override
                    public void onFail(int errorCode) {
                        next(onSubscriber, errorCode, "unknown error");
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        next(onSubscriber, errorCode, errorMsg);
                    }
                }) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        Pair<MetaBean, Object> pair = new Pair<>(meta, data);
                        next(onSubscriber, pair);
                    }
                }, inputTnp);
                request.setStackTraceElement(traces);
                autoCancelNetRequest(request, onSubscriber);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
    }

    /**
     * Sends a JSON request with the given method, tag and headers. The tag goes to ToonService,
     * but autoCancelNetRequest then sets the request's tag to its hash code, and that value is the
     * one used for cancellation.
     */
    public Observable<Pair<MetaBean, Object>> addJsonRequest(final int method, final String domain, final String url, final Object tag, final Object inputTnp, final Map<String, String> header) {
        final StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> onSubscriber) {
                final Request request = mToonService.addJsonRequest(method, domain, url, tag, new CallBackStringWrapper<JSONObject>(new ToonCallback<JSONObject>() {
                    @Override
                    public void onFail(int errorCode) {
                        next(onSubscriber, errorCode, "unknown error");
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        next(onSubscriber, errorCode, errorMsg);
                    }
                }) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        Pair<MetaBean, Object> pair = new Pair<>(meta, data);
                        next(onSubscriber, pair);
                    }
                }, inputTnp, header);
                request.setStackTraceElement(traces);
                autoCancelNetRequest(request, onSubscriber);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
    }

    public Observable<Pair<MetaBean, Object>> addPostJsonRequest(final String domain, final String url, final Object inputTnp) {
        final StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> onSubscriber) {
                final Request request = mToonService.addPostJsonRequest(domain, url, new CallBackStringWrapper<JSONObject>(new ToonCallback<JSONObject>() {
                    @Override
                    public void onFail(int errorCode) {
                        next(onSubscriber, errorCode, "unknown error");
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        next(onSubscriber, errorCode, errorMsg);
                    }
                }) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        Pair<MetaBean, Object> pair = new Pair<>(meta, data);
                        next(onSubscriber, pair);
                    }
                }, inputTnp);
                request.setStackTraceElement(traces);
                autoCancelNetRequest(request, onSubscriber);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
    }

    /**
     * Unlike the other methods, emits the raw JSONObject from an HttpResponseListener instead of a
     * meta/data Pair.
     */
    public Observable<JSONObject> addPostJsonRequestToJsonObject(final String domain, final String url, final Object inputTnp) {
        final StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        return Observable.fromEmitter(new Action1<AsyncEmitter<JSONObject>>() {
            @Override
            public void call(final AsyncEmitter<JSONObject> onSubscriber) {
                final Request request = mToonService.addPostJsonRequest(domain, url, new HttpResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        next(onSubscriber, jsonObject);
                    }

                    @Override
                    public boolean onFail(int errorCode) {
                        // The listener reports only a code, so the message is always "unknown
                        // error".
                        next(onSubscriber, errorCode, "unknown error");
                        return false;
                    }
                }, inputTnp);
                request.setStackTraceElement(traces);
                autoCancelNetRequest(request, onSubscriber);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
    }

    /**
     * Like addJsonRequest, but goes through ToonService.addStringRequest. The callback is still a
     * CallBackStringWrapper over JSONObject, so the result is a meta/data Pair.
     */
    public Observable<Pair<MetaBean, Object>> addStringRequest(final int method, final String domain, final String url, final Object tag, final Object inputTnp, final Map<String, String> header) {
        final StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> onSubscriber) {
                final Request request = mToonService.addStringRequest(method, domain, url, tag, new CallBackStringWrapper<JSONObject>(new ToonCallback<JSONObject>() {
                    @Override
                    public void onFail(int errorCode) {
                        next(onSubscriber, errorCode, "unknown error");
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        next(onSubscriber, errorCode, errorMsg);
                    }
                }) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        Pair<MetaBean, Object> pair = new Pair<>(meta, data);
                        next(onSubscriber, pair);
                    }
                }, inputTnp, header);
                request.setStackTraceElement(traces);
                autoCancelNetRequest(request, onSubscriber);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
    }

    /**
     * GET with extra headers, emitting a meta/data Pair.
     */
    public Observable<Pair<MetaBean, Object>> addGetStringRequestWithHeader(final String domain, final String url, final Object inputTnp, final Map<String, String> header) {
        final StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> onSubscriber) {
                final Request request = mToonService.addGetStringRequestWithHeader(domain, url, new CallBackStringWrapper<JSONObject>(new ToonCallback<JSONObject>() {
                    @Override
                    public void onFail(int errorCode) {
                        next(onSubscriber, errorCode, "unknown error");
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        next(onSubscriber, errorCode, errorMsg);
                    }
                }) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        Pair<MetaBean, Object> pair = new Pair<>(meta, data);
                        next(onSubscriber, pair);
                    }
                }, inputTnp, header);
                request.setStackTraceElement(traces);
                autoCancelNetRequest(request, onSubscriber);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
    }

    /**
     * GET without headers; inputTnp is passed to ToonService after the callback.
     */
    public Observable<Pair<MetaBean, Object>> addGetStringRequest(final String domain, final String url, final Object inputTnp) {
        final StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> onSubscriber) {
                final Request request = mToonService.addGetStringRequest(domain,
                        url, new CallBackStringWrapper<JSONObject>(new ToonCallback<JSONObject>() {
                            @Override
                            public void onFail(int errorCode) {
                                next(onSubscriber, errorCode, "unknown error");
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                next(onSubscriber, errorCode, errorMsg);
                            }
                        }) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        Pair<MetaBean, Object> pair = new Pair<>(meta, data);
                        next(onSubscriber, pair);
                    }
                }, inputTnp);
                request.setStackTraceElement(traces);
                autoCancelNetRequest(request, onSubscriber);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
    }

    /**
     * POST through ToonService.addPostStringRequest, emitting a meta/data Pair.
     */
    public Observable<Pair<MetaBean, Object>> addPostStringRequest(final String domain, final String url, final Object inputTnp) {
        final StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> onSubscriber) {
                final Request request = mToonService.addPostStringRequest(domain, url, new CallBackStringWrapper<JSONObject>(new ToonCallback<JSONObject>() {
                    @Override
                    public void onFail(int errorCode) {
                        next(onSubscriber, errorCode, "unknown error");
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        next(onSubscriber, errorCode, errorMsg);
                    }
                }) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        Pair<MetaBean, Object> pair = new Pair<>(meta, data);
                        next(onSubscriber, pair);
                    }
                }, inputTnp);
                request.setStackTraceElement(traces);
                autoCancelNetRequest(request, onSubscriber);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
    }

    /**
     * Ties the Request's lifetime to the subscription. The request's tag becomes its hashCode, and
     * the cancellable passes that same int to ToonService.cancelRequest when the subscription is
     * cancelled.
     */
    private <T> void autoCancelNetRequest(Request request, AsyncEmitter<T> onSubscriber) {
        // Copied to a final int so the anonymous cancellable can capture it. The same value is set
        // as the tag and used to cancel, so the two always match.
        final int code = request.hashCode();
        request.setTag(code);
        onSubscriber.setCancellation(new AsyncEmitter.Cancellable() {
            @Override
            public void cancel() throws Exception {
                mToonService.cancelRequest(code);
            }
        });
    }

}

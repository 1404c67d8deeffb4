/*
 * Turns TNPService's callback methods into RxJava Observables. Nothing is sent until subscription,
 * and each subscription issues one fresh request from a computation thread. The callbacks feed
 * next, which either emits the value and completes or signals an RxError built from the status
 * code. The caller's stack trace is taken when the Observable is created and attached to the
 * request. autoCancelNetRequest ties the request to the emitter so that unsubscribing cancels it.
 */
package com.syvero.network.network;

import com.syvero.network.common.HttpResponseListener;
import com.syvero.network.core.volley.Request;
import com.syvero.network.core.volley.Response;
import com.syvero.network.core.volley.VolleyError;
import com.syvero.toon.common.exception.RxError;

import java.util.Map;

import rx.AsyncEmitter;
import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@Deprecated
public class TNPServiceRxWrapper {

    private static TNPServiceRxWrapper mInstance;

    private TNPService mService;

    public static TNPServiceRxWrapper getInstance() {
        if (mInstance == null) {
            synchronized (TNPServiceRxWrapper.class) {
                if (mInstance == null) {
                    mInstance = new TNPServiceRxWrapper();
                    mInstance.mService = TNPService.getInstance();
                }
            }
        }
        return mInstance;
    }

    /**
     * Used for status codes: an int argument picks this overload over next(emitter, T) because it
     * needs no boxing, and the null result then makes next signal an error.
     */
    private <T> void next(final AsyncEmitter<T> emitter, int error) {
        next(emitter, null, error);
    }

    private <T> void next(final AsyncEmitter<T> emitter, T result) {
        // -1 is the code reported if the success value is null, for example when Gson parses an
        // empty body to null.
        next(emitter, result, -1);
    }

    /**
     * A non-null result means success: onNext, then onCompleted. A null result becomes
     * RxError.create(2, error), so a 404 arrives as that error carrying 404.
     */
    private <T> void next(final AsyncEmitter<T> emitter, T result, int error) {
        if (result != null) {
            try {
                emitter.onNext(result);
            } catch (Exception e) {
                // throwOrReport sends non-fatal exceptions thrown by onNext to the emitter's
                // onError and rethrows fatal ones.
                Exceptions.throwOrReport(e, emitter);
            }
            emitter.onCompleted();
        } else {
            Exceptions.throwOrReport(RxError.create(2, error), emitter);
        }
    }

    public <T> Observable<T> sendPostRequest(final String url, final Map<String, String> params, final Class<T> clazz) {
        // Taken here, on the caller's thread, because the request is built later on a computation
        // thread whose stack would not show who asked for it.
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // BUFFER keeps emitted values when the subscriber lags. subscribeOn runs this action on
        // the computation scheduler, and observeOn delivers results there too.
        return Observable.fromEmitter(new Action1<AsyncEmitter<T>>() {
            @Override
            public void call(final AsyncEmitter<T> emitter) {
                // Runs on subscription; the returned request is kept for its stack trace and for
                // cancellation.
                Request request = mService.sendPostRequest(url, params, clazz, new Response.Listener<T>() {
                    @Override
                    public void onResponse(T response) {
                        next(emitter, response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        int errorCode = -1;
                        if (error.networkResponse != null) {
                            errorCode = error.networkResponse.statusCode;
                        }
                        // errorCode is an int, so the status overload of next runs and the
                        // subscriber gets an RxError.
                        next(emitter, errorCode);
                    }
                });
                request.setStackTraceElement(stackTrace);
                autoCancelNetRequest(request, emitter);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
    }

    public Observable<String> addTnpRequest(final String domain, final String url, final Object inputTnp) {
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        return Observable.fromEmitter(new Action1<AsyncEmitter<String>>() {
            @Override
            public void call(final AsyncEmitter<String> emitter) {
                // This goes through TNPService's success screening. This anonymous listener is not
                // a NetCallBackWrapper, so a body without a success marker reaches onFail(0) and
                // ends as an RxError with code 0.
                Request request = mService.addTnpRequest(domain, url, new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        next(emitter, result);
                    }

                    @Override
                    public boolean onFail(int code) {
                        next(emitter, code);
                        // The failure has already been passed to the emitter; false is returned in
                        // every case.
                        return false;
                    }
                }, inputTnp);
                request.setStackTraceElement(stackTrace);
                autoCancelNetRequest(request, emitter);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
    }

    public <T> Observable<String> addStringRequest(final String url, final T input) {
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        return Observable.fromEmitter(new Action1<AsyncEmitter<String>>() {
            @Override
            public void call(final AsyncEmitter<String> emitter) {
                // No success screening on this path: any body, including an error body, is emitted
                // as a value.
                Request request = mService.addStringRequest(url, new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        next(emitter, result);
                    }

                    @Override
                    public boolean onFail(int code) {
                        next(emitter, code);
                        return false;
                    }
                }, input);
                request.setStackTraceElement(stackTrace);
                autoCancelNetRequest(request, emitter);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
    }

    public Observable<String> addPostStringRequest(final String url, final Object input) {
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        return Observable.fromEmitter(new Action1<AsyncEmitter<String>>() {
            @Override
            public void call(final AsyncEmitter<String> emitter) {
                Request request = mService.addPostStringRequest(url, input, new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        next(emitter, result);
                    }

                    @Override
                    public boolean onFail(int code) {
                        next(emitter, code);
                        return false;
                    }
                });
                request.setStackTraceElement(stackTrace);
                autoCancelNetRequest(request, emitter);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
    }

    public Observable<String> addGetStringRequest(final String url) {
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        return Observable.fromEmitter(new Action1<AsyncEmitter<String>>() {
            @Override
            public void call(final AsyncEmitter<String> emitter) {
                // Only a body that starts with the success marker is emitted; any other body fails
                // with code 0.
                Request request = mService.addGetStringRequest(url, new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        next(emitter, result);
                    }

                    @Override
                    public boolean onFail(int code) {
                        next(emitter, code);
                        return false;
                    }
                });
                request.setStackTraceElement(stackTrace);
                autoCancelNetRequest(request, emitter);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
    }

    // Tags the request with its sequence so unsubscribing cancels it
    private <T> void autoCancelNetRequest(Request request, AsyncEmitter<T> emitter) {
        // The sequence replaces any tag set earlier, such as the class-name tag from
        // addTnpRequest, so each request gets its own tag for cancelRequest.
        final int sequence = request.getSequence();
        request.setTag(sequence);
        AsyncEmitter.Cancellable cancellable = new AsyncEmitter.Cancellable() {
            @Override
            public void cancel() throws Exception {
                mService.cancelRequest(sequence);
            }
        };
        emitter.setCancellation(cancellable);
    }
}

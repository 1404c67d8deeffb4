/*
 * Wraps a primary CPromise and a fallback one and routes calls between them. call and getValue try
 * the primary first; when its reject reports a missing router or path, directly or as a wrapped
 * cause naming NotFoundPathException, the same request is replayed on the fallback, while other
 * errors go to the caller's reject. With no primary, the fallback is used directly. The thread and
 * timing setters apply to both promises and return this for chaining.
 */
package com.syvero.toon.common.utils.sync.androidRouterProxy;

import android.util.Log;

import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.exceptions.NotFoundPathException;
import com.solbeto.router.exceptions.NotFoundRouterException;
import com.solbeto.router.exceptions.RouterRemoteException;
import com.solbeto.router.interfaces.TypeCase;
import com.solbeto.router.operators.CPromise;

import java.lang.reflect.InvocationTargetException;

/**
 * AndroidRouter路由代理
 * 将CPromise添加到CPromiseProxy成员变量
 *
 * @param <T>
 */
public class CPromiseProxy<T> {
    /**
     * Primary promise, tried first; may be null.
     */
    private CPromise<T> cPromise;
    /**
     * Fallback promise, used when the primary is absent or reports a not-found error.
     */
    private CPromise<T> cPromiseDef;

    /**
     * 添加旧的CPromise
     *
     * @param cPromise
     */
    public void setcPromise(CPromise<T> cPromise) {
        this.cPromise = cPromise;
    }

    /**
     * 添加默认的CPromise
     */
    public void setcPromiseDef(CPromise<T> cPromiseDef) {
        this.cPromiseDef = cPromiseDef;
    }

    /**
     * AndroidRouter调用方法、
     *
     * @param resolve
     * @param reject
     * @param <R>
     */
    public <R> void call(final Resolve<R> resolve, final Reject reject) {
        // One-element array so the anonymous Reject can write the flag.
        final Boolean[] isDefCall = {false};
        if (cPromise != null) {
            cPromise.call(resolve, new Reject() {
                @Override
                public void call(Exception e) {
                    if (e instanceof InvocationTargetException || e instanceof RouterRemoteException)
                        isDefCall[0] = e.getCause().toString().contains("NotFoundPathException");
                    // Not-found errors replay the same resolve and reject on the fallback; if
                    // there is none, nothing is reported.
                    if (isDefCall[0] || (e instanceof NotFoundRouterException) || (e instanceof NotFoundPathException)) {
                        if (cPromiseDef != null) {
                            cPromiseDef.call(resolve, reject);
                        }
                    } else {
                        if (reject != null) {
                            reject.call(e);
                        }
                    }
                }
            });
        } else if (cPromiseDef != null) {
            cPromiseDef.call(resolve, reject);
        } else {
            // Neither promise set: only a log line, and neither resolve nor reject is called.
            Log.e("CPromiseProxy", "if you see it，call jsmith");
        }
    }

    /**
     * AndroidRouter取值方法
     *
     * @param typeCase
     * @param reject
     * @param <R>
     * @return
     */
    public <R> R getValue(final TypeCase<R> typeCase, final Reject reject) {
        // arr holds the primary's return value and arrDef the fallback's, which is filled inside
        // the reject callback.
        final Object[] arr = new Object[1];
        final Object[] arrDef = new Object[1];
        final Boolean[] isDefCall = {false};
        if (cPromise != null) {
            // If this reject runs only after cPromise.getValue returns, isDefCall is still false
            // at the check below and the primary's value is returned.
            arr[0] = cPromise.getValue(typeCase, new Reject() {
                @Override
                public void call(Exception e) {
                    if (e instanceof InvocationTargetException || e instanceof RouterRemoteException)
                        isDefCall[0] = e.getCause().toString().contains("NotFoundPathException");
                    if (isDefCall[0] || (e instanceof NotFoundRouterException) || (e instanceof NotFoundPathException)) {
                        // A wrapped not-found with no fallback still leaves isDefCall true, so
                        // null from arrDef is returned.
                        if (cPromiseDef != null) {
                            arrDef[0] = cPromiseDef.getValue(typeCase, reject);
                            isDefCall[0] = true;
                        }
                    } else {
                        if (reject != null) {
                            reject.call(e);
                        }
                    }
                }
            });
        } else if (cPromiseDef != null) {
            // Without a primary, the fallback's value goes in arr[0] and isDefCall stays false.
            arr[0] = cPromiseDef.getValue(typeCase, reject);
        } else {
            Log.e("CPromiseProxy", "if you see it，call jsmith");
        }
        R result;
        // A fallback hit through NotFoundRouterException or NotFoundPathException sets isDefCall,
        // so arrDef[0], the fallback result, is returned.
        if (isDefCall[0]) {
            result = (R) arrDef[0];
        } else {
            result = (R) arr[0];
        }
        return result;
    }

    /**
     * callOnMainThread
     *
     * @return CPromiseProxy<T>
     */
    public CPromiseProxy<T> callOnMainThread() {
        // Applied to both promises, since either may end up serving the call.
        if (cPromise != null) {
            cPromise.callOnMainThread();
        }
        if (cPromiseDef != null) {
            cPromiseDef.callOnMainThread();
        }
        return this;
    }

    /**
     * callOnSubThread
     *
     * @return CPromiseProxy<T>
     */
    public CPromiseProxy<T> callOnSubThread() {
        if (cPromise != null) {
            cPromise.callOnSubThread();
        }
        if (cPromiseDef != null) {
            cPromiseDef.callOnSubThread();
        }
        return this;
    }

    /**
     * returnOnMainThread
     *
     * @return CPromiseProxy<T>
     */
    public CPromiseProxy<T> returnOnMainThread() {
        if (cPromise != null) {
            cPromise.returnOnMainThread();
        }
        if (cPromiseDef != null) {
            cPromiseDef.returnOnMainThread();
        }
        return this;
    }

    /**
     * returnOnSubThread
     *
     * @return CPromiseProxy<T>
     */
    public CPromiseProxy<T> returnOnSubThread() {
        if (cPromise != null) {
            cPromise.returnOnSubThread();
        }
        if (cPromiseDef != null) {
            cPromiseDef.returnOnSubThread();
        }
        return this;
    }

    /**
     * The shorthands pass null for the missing resolve or reject; with a null reject,
     * non-not-found errors from the primary are dropped.
     */
    public void call() {
        this.call(null, null);
    }

    public <R> void call(Resolve<R> resolve) {
        this.call(resolve, null);
    }

    public void call(Reject reject) {
        this.call(null, reject);
    }

    public CPromiseProxy<T> showTime() {
        if (cPromise != null) {
            // showTime's return value replaces each stored promise, unlike the thread setters,
            // which keep the same reference.
            cPromise = cPromise.showTime();
        }
        if (cPromiseDef != null) {
            cPromiseDef = cPromiseDef.showTime();
        }
        return this;
    }

    public <R> R getValue() {
        return (R) this.getValue(null, null);
    }

    public <R> R getValue(Reject reject) {
        return (R) this.getValue(null, reject);
    }

    public <R> R getValue(TypeCase<R> typeCase) {
        return this.getValue(typeCase, null);
    }
}

/*
 * Provides the methods the router tests reach through the route table
 * Mirror_toon_routertestprovider: a plain join, a promise resolved from another thread, two
 * overloads sharing one path, and a method that always throws. join and later record their calling
 * thread in lastThread.
 */
package com.solbeto.router;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;

/**
 * A provider for the router tests only; its table is module.Mirror_toon_routertestprovider.
 */
@RouterModule(scheme = "toon", host = "routerTestProvider")
public class RouterTestProvider {

    /** Thread that ran the last provider method. */
    public static volatile Thread lastThread;

    @RouterPath("/join")
    public String join(String name, int count, boolean flag) {
        lastThread = Thread.currentThread();
        return name + ":" + count + ":" + flag;
    }

    @RouterPath("/later")
    public void later(final String value, final VPromise promise) {
        lastThread = Thread.currentThread();
        // later returns at once; the promise is resolved afterwards from a thread named
        // provider-worker, whose name is appended to the value.
        new Thread(new Runnable() {
            @Override
            public void run() {
                promise.resolve(value + "@" + Thread.currentThread().getName());
            }
        }, "provider-worker").start();
    }

    @RouterPath("/overload")
    public String overload(String a) {
        return "one:" + a;
    }

    @RouterPath("/overload")
    public String overload(String a, String b) {
        return "two:" + a + b;
    }

    @RouterPath("/fail")
    public String fail(String reason) {
        throw new IllegalStateException(reason);
    }
}

/*
 * Wraps a resolve callback and a reject callback so that a routed call settles exactly once. The
 * AtomicBoolean is the only shared state: whichever of resolve or reject first flips it from false
 * to true runs its callback.
 */
package com.solbeto.router;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Handed to a provider method that declares it: the method settles the route through it, at once
 * or later on any thread. The first resolve or reject counts; later ones are ignored.
 */
public class VPromise {

    private final Resolve<Object> resolve;
    private final Reject reject;
    private final AtomicBoolean settled = new AtomicBoolean(false);

    public VPromise(Resolve<Object> resolve, Reject reject) {
        this.resolve = resolve;
        this.reject = reject;
    }

    public void resolve(Object result) {
        // compareAndSet makes the check and the flip one step, so two racing threads cannot both
        // get through.
        if (settled.compareAndSet(false, true)) {
            resolve.call(result);
        }
    }

    public void reject(Exception e) {
        if (settled.compareAndSet(false, true)) {
            reject.call(e);
        }
    }

    public boolean isSettled() {
        return settled.get();
    }
}

/*
 * Hands each added request to its own single-thread executor, so requests run in the order added
 * and never overlap.
 */
package com.priderex.caesar.sdksync.network;

import com.priderex.caesar.sdksync.network.toolbox.HttpRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests one at a time on a worker thread.
 */
public class RequestQueue2 {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Returns at once; perform, and therefore the listeners, run later on the worker thread, not
     * the caller's.
     */
    public void add(final HttpRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                request.perform();
            }
        });
    }
}
